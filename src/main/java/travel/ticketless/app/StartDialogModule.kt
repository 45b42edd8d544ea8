package travel.ticketless.app

import app.dialog.DialogManager
import app.dialog.DialogManagerImpl
import org.koin.core.module.Module
import org.koin.dsl.module
import travel.ticketless.app.activities.main.MainActivity
import travel.ticketless.app.activities.susi.forced.ForcedSusiActivity

/**
 * The dialog manager of the start's activities, which their scope modules (app.di3.ModuleLambda
 * cases 27 and 0) don't declare: each activity's lazyDialogManager resolves it in the activity
 * scope with the activity as host, as app.alerts.ui.registerDialogManager declares it.
 */
val startDialogManagerModule: Module = module {
    scope<MainActivity> { scoped<DialogManager> { params -> DialogManagerImpl(params.get()) } }
    scope<ForcedSusiActivity> { scoped<DialogManager> { params -> DialogManagerImpl(params.get()) } }
}

package travel.ticketless.app

import app.alerts.ui.registerDialogManager
import org.koin.core.module.Module
import org.koin.dsl.module
import travel.ticketless.app.activities.main.MainActivity
import travel.ticketless.app.activities.susi.forced.ForcedSusiActivity

/**
 * The dialog manager of the start's activities, which their scope modules don't declare: each
 * activity's lazyDialogManager resolves it in the activity scope, with the activity as its host.
 */
val startDialogManagerModule: Module = module {
    scope<MainActivity> { registerDialogManager() }
    scope<ForcedSusiActivity> { registerDialogManager() }
}

package extensions

import app.dialog.DialogManager
import app.dialog.FragmentHost
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/** The host's dialog manager, resolved from Koin on first use with the host as its parameter. */
@JvmName("lazyDialogManagerOf")
fun lazyDialogManager(host: FragmentHost): Lazy<DialogManager> = host.lazyDialogManager()

fun FragmentHost.lazyDialogManager(): Lazy<DialogManager> =
    inject<DialogManager>(mode = LazyThreadSafetyMode.SYNCHRONIZED) { parametersOf(this) }

/** Dismisses whatever dialog [dialogManager] shows (no tags: any dialog). */
fun dismissDialogs(dialogManager: DialogManager) = dialogManager.dismissDialogs(null)

/** Dismisses the progress dialog [showDialog] put up while a request ran (no tags: the dialog shown). */
fun DialogManager.dismissProgressDialog() = dismissDialogs(null)

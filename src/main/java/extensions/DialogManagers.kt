package extensions

import app.alerts.ui.injectDialogManager
import app.dialog.DialogManager
import app.dialog.FragmentHost

/** The host's dialog manager, resolved from Koin on first use with the host as its parameter. */
fun lazyDialogManager(host: FragmentHost): Lazy<DialogManager> = host.injectDialogManager()

fun FragmentHost.lazyDialogManager(): Lazy<DialogManager> = injectDialogManager()

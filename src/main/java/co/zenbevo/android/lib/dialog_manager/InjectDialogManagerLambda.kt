/*
 * A no-argument function that, on each call, looks up the host's fragment scope and passes it the
 * provider and the DialogManager class.
 */
package co.zenbevo.android.lib.dialog_manager

import app.background.SwitchingProvider
import app.dialog.FragmentHost as DialogHost
import app.dialog.DialogManager
import app.alerts.ui.FragmentScopes

class InjectDialogManagerLambda(
    val host: DialogHost,
    val provider: SwitchingProvider
) : () -> Any? {
    override fun invoke(): Any? {
        return FragmentScopes.scopeFor(host).b(null, provider, DialogManager::class)
    }
}

/*
 * Maps a tapped action setting's key to its effect. invoke reaches the SettingsActivity through
 * the AlertsScopedService receiver. The restore branch writes an empty list over
 * dismissed_disruption_ids in the global store, refreshes the disruptions repository and then
 * shows a success dialog. Unknown keys fall through both branches and do nothing.
 */
package travel.ticketless.app.activities.settings.composable

import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.persistence.store.StoreManager
import app.dialog.DialogManager as DefaultDialogManager
import app.main.handlers.AlertsScopedService
import settings.SettingsViewModel
import app.store.StoreRegistry as StoreProvider
import app.util2.openNotificationSettings
import app.util2.putStringList

/** Handles taps on action settings: restoring hidden disruptions or opening notification settings. */
internal class ActionSettingClickReference(private val receiver: Any) : (String) -> Unit {
    override fun invoke(key: String) {
        // The receiver is typed Any, so a receiver of another type throws ClassCastException here.
        val handler = receiver as AlertsScopedService
        val activity = handler.activity
        if (key == "restore_hidden_disruptions") {
            val viewModel = activity.mainViewModel as SettingsViewModel
            val store = (viewModel.storeProvider as StoreProvider).getStore(StoreManager.StoreType.GLOBAL)
            store.putStringList("dismissed_disruption_ids", emptyList<String>())
            // The empty error callback keeps a failed refresh from reaching RxJava's global error
            // handler, and the composite disposable holds the subscription.
            val disposable = viewModel.disruptionsRepository.refresh().subscribe({}, {})
            viewModel.compositeDisposable.add(disposable)
            val dialogManager = activity.fragmentHost
            val message = activity.getString(2132018708)
            val response = DialogResponse.Button1
            val buttonText = activity.getString(2132017305)
            val action = DialogAction(response, buttonText)
            // The dialog carries the key dialog_disruptions_restored and a single Button1 action.
            val success = DialogKind.Success("dialog_disruptions_restored", message, action, false)
            (dialogManager as DefaultDialogManager).show(success)
        } else if (key == "system_notifications") {
            activity.openNotificationSettings()
        }
    }
}

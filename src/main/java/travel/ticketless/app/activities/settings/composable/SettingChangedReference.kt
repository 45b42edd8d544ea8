/*
 * Persists one boolean toggle into the stored preference list, then schedules a sync. The read,
 * merge and write all run inside synchronized on the preferences manager, so two toggles through
 * that manager cannot interleave and drop each other's entry. A one-time sync is enqueued through
 * the manager's sync worker after each write.
 */
package travel.ticketless.app.activities.settings.composable

import co.zenbevo.android.lib.account_api.impl.AccountApiClient
import co.zenbevo.android.lib.account_api.preferences.impl.ZenbeVoPreferencesManager as DefaultPreferencesManager
import co.zenbevo.android.lib.account_api.preferences.models.PreferenceModel
import co.zenbevo.android.lib.persistence.store.StoreManager
import settings.SettingsViewModel
import app.store.StoreRegistry as StoreProvider
import app.account.preferences.PeriodicPrefsSyncWorker as PreferencesSyncScheduler
import storeutil.PreferenceStores
import utils.Timestamps

/**
 * Saves a toggled setting as a preference. The user store is used when logged in, the global
 * store otherwise; an existing entry is only replaced by a newer one.
 */
internal class SettingChangedReference(private val receiver: Any) : (String, Boolean) -> Unit {
    override fun invoke(key: String, enabled: Boolean) {
        val viewModel = receiver as SettingsViewModel
        val manager = viewModel.preferencesManager as DefaultPreferencesManager
        // The flag is stored as the string "true" or "false".
        val value = when (enabled) {
            true -> "true"
            false -> "false"
        }
        synchronized(manager) {
            val preferences = when ((manager.accountApi as AccountApiClient).isLoggedIn()) {
                true -> PreferenceStores.getUserPreferences(manager.getUserStore())
                false -> PreferenceStores.getUserPreferences(
                    (manager.storeManager as StoreProvider).getStore(StoreManager.StoreType.GLOBAL)
                )
            }
            val model = PreferenceModel(key, value, Timestamps.now(manager.clock))
            val updated = preferences.toMutableList()
            // indexOfFirst returns -1 when no entry has this key; takeIf turns that into null so
            // the else branch appends. Only the first matching entry is considered.
            val index = preferences.indexOfFirst { it.key == key }.takeIf { it != -1 }
            if (index != null) {
                // An existing entry with an equal or later timestamp stays as it is, yet the list
                // is still written back and a sync is still enqueued.
                if (updated[index].modifiedTimestamp.isBefore(model.modifiedTimestamp)) {
                    updated[index] = model
                }
            } else {
                updated.add(model)
            }
            // Login state is checked again here rather than reused, so the write goes to whichever
            // store applies at this moment.
            when ((manager.accountApi as AccountApiClient).isLoggedIn()) {
                true -> PreferenceStores.setUserPreferences(manager.getUserStore(), updated)
                false -> PreferenceStores.setUserPreferences(
                    (manager.storeManager as StoreProvider).getStore(StoreManager.StoreType.GLOBAL),
                    updated
                )
            }
            (manager.syncWorker as PreferencesSyncScheduler).enqueueOneTimeSync()
        }
    }
}

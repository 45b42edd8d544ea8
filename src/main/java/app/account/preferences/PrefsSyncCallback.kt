/*
 * Handles a finished sync step chosen by type: 0 merges a fetched preference list into the user
 * store, and any other type sets the prefs_synced flag on that store.
 */
package app.account.preferences

import co.zenbevo.android.lib.account_api.preferences.impl.ZenbeVoPreferencesManager
import co.zenbevo.android.lib.account_api.preferences.models.PreferenceModel
import io.reactivex.rxjava3.functions.Consumer
import storeutil.PreferenceStores
import storeutil.StoreFlags

internal class PrefsSyncCallback(
    private val repository: ZenbeVoPreferencesManager,
    private val type: Int
) : Consumer<Any> {
    override fun accept(t: Any) {
        when (type) {
            // Merge fetched preferences into the local ones, keeping the newer model per key
            0 -> {
                val networkPrefs = t as List<PreferenceModel>

                // If a key appears more than once in the list, the last model wins.
                val syncedPrefs = networkPrefs
                    .associateBy { it.key }
                    .toMutableMap()

                val localPrefsModels = PreferenceStores.getUserPreferences(repository.getUserStore())
                localPrefsModels.forEach { localModel ->
                    val synced = syncedPrefs[localModel.key]

                    // Local wins only if it is strictly newer, so equal timestamps keep the
                    // network copy. Local keys missing from the network list are not written back.
                    if (synced != null && synced.modifiedTimestamp.isBefore(localModel.modifiedTimestamp)) {
                        syncedPrefs[localModel.key] = localModel
                    }
                }

                // Overwrites the stored list with the merged values.
                PreferenceStores.setUserPreferences(repository.getUserStore(), syncedPrefs.values.toList())
            }
            else -> {
                StoreFlags.setFlag(repository.getUserStore(), "prefs_synced", true)
            }
        }
    }
}

/*
 * Hands out one SharedPrefsStore per store type, creating it on first request under a preferences
 * name built from the type's folder.
 */
package app.store

import co.zenbevo.android.lib.persistence.store.StoreManager
import app.contracts.ArrivalSettings
import app.contracts.ContractBase
import app.util2.getString
import contracts.StoreFactory
import java.io.File
import java.util.HashMap

class StoreRegistry(private val factory: StoreFactory) : ArrivalSettings, ContractBase {

    private val stores = HashMap<StoreManager.StoreType, SharedPrefsStore>()

    /**
     * Synchronized so concurrent callers never touch the non-thread-safe HashMap at once or create
     * two stores for one type; the factory must be a SharedPrefsStoreFactory, or the cast fails.
     */
    @Synchronized
    override fun getStore(storeType: StoreManager.StoreType): SharedPrefsStore {
        val folderType = when (storeType) {
            StoreManager.StoreType.GLOBAL -> "global"
            StoreManager.StoreType.USER   -> "user"
        }
        val prefsName = "zenbevo${File.separator}insecure${File.separator}$folderType"
        return stores.getOrPut(storeType) {
            SharedPrefsStore(prefsName, (factory as SharedPrefsStoreFactory).persistenceService)
        }
    }

    companion object {
        /** The string stored under [key] in [store], or null. */
        fun getString(store: SharedPrefsStore, key: String): String? = store.getString(key)
    }
}

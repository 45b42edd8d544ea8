package app.contracts

import app.store.SharedPrefsStore
import co.zenbevo.android.lib.persistence.store.StoreManager

/**
 * The app's key-value stores: one for data shared by all users (GLOBAL) and one for the signed-in
 * user's data (USER). The library's StoreManager under the app's name.
 */
interface ArrivalSettings : StoreManager {
    fun getStore(storeType: StoreManager.StoreType): SharedPrefsStore

    fun store(storeType: StoreManager.StoreType): SharedPrefsStore = getStore(storeType)
}

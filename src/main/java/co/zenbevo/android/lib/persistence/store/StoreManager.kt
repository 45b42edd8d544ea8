package co.zenbevo.android.lib.persistence.store

/** Key-value stores of the app: one shared by all users (GLOBAL) and one for the signed-in user (USER). */
interface StoreManager {
    enum class StoreType {
        GLOBAL,
        USER,
    }
}

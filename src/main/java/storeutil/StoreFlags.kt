package storeutil

import app.store.SharedPrefsStore
import mapping.Deserializer
import mapping.MapEncoder

/** One-off flags kept in a store (e.g. "prefs_copied", "prefs_synced"); an unset flag reads as null. */
object StoreFlags {

    @JvmStatic
    fun getFlag(store: SharedPrefsStore, key: String): Boolean? = store.get(key, FlagCodec) as Boolean?

    @JvmStatic
    fun setFlag(store: SharedPrefsStore, key: String, value: Boolean) {
        store.put(key, value, FlagCodec)
    }

    /** Version 0: {"value": Boolean}. */
    private object FlagCodec : Deserializer, MapEncoder {
        override val version: Int
            get() = 0

        override fun encode(value: Any): Map<String, Any?> = mapOf("value" to (value as Boolean))

        override fun decode(version: Int, map: Map<String, Any?>): Any? =
            if (version == 0) map["value"] as? Boolean else null
    }
}

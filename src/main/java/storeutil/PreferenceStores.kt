package storeutil

import app.store.SharedPrefsStore
import co.zenbevo.android.lib.account_api.preferences.models.PreferenceModel
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import java.time.ZonedDateTime
import mapping.Deserializer
import mapping.MapEncoder

/**
 * The user's preference list as kept in a store (the USER store when signed in, GLOBAL otherwise),
 * under one key. A store with no list reads as an empty list.
 */
internal object PreferenceStores {

    private const val KEY = "preferences"

    @JvmStatic
    fun getUserPreferences(store: SharedPrefsStore): List<PreferenceModel> =
        (store.get(KEY, PreferenceListCodec) as List<PreferenceModel>?) ?: emptyList()

    /** The store's list now and after each write; a store with no list gives an empty list. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun observeUserPreferences(store: SharedPrefsStore): Observable<Optional<List<PreferenceModel>>> =
        store.observe(KEY, PreferenceListCodec).map { Optional.of((it.orElse(null) as List<PreferenceModel>?) ?: emptyList()) }

    @JvmStatic
    fun setUserPreferences(store: SharedPrefsStore, preferences: List<PreferenceModel>) {
        store.put(KEY, preferences, PreferenceListCodec)
    }

    /** Version 0: {"preferences": [{"key", "value", "modified"}]}, the time as ZonedDateTime.toString(). */
    private object PreferenceListCodec : Deserializer, MapEncoder {
        override val version: Int
            get() = 0

        override fun encode(value: Any): Map<String, Any?> =
            mapOf(
                KEY to (value as List<*>).map {
                    val model = it as PreferenceModel
                    mapOf(
                        "key" to model.key,
                        "value" to model.value,
                        "modified" to model.modifiedTimestamp.toString(),
                    )
                },
            )

        /** Another version, or an entry missing a field, gives null. */
        override fun decode(version: Int, map: Map<String, Any?>): Any? {
            if (version != 0) return null
            val items = map[KEY] as? List<*> ?: return null
            return items.map {
                val item = it as? Map<*, *> ?: return null
                PreferenceModel(
                    item["key"]?.toString() ?: return null,
                    item["value"]?.toString() ?: return null,
                    ZonedDateTime.parse(item["modified"]?.toString() ?: return null),
                )
            }
        }
    }
}

/*
 * Persists objects in one Android SharedPreferences file as versioned JSON and publishes changes
 * per key. put turns a value into a map with a MapEncoder, then into JSON text nested inside a
 * SharedPreferencesObjectWrapper; get reverses both layers and hands the version and plain map to
 * a Deserializer. observe hands out one CachedObservable per key, and put and remove notify its
 * active emitter only after the write commits.
 */
package app.store

import android.content.Context
import android.content.SharedPreferences
import co.zenbevo.android.lib.persistence.store.impl.SharedPreferencesObjectWrapper
import mapping.Deserializer
import mapping.MapEncoder
import io.reactivex.rxjava3.internal.operators.observable.ObservableRefCount
import java.io.File
import java.util.Optional
import java.util.concurrent.ConcurrentSkipListMap
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.longOrNull
import parsing.parseDateTime
import parsing.parseUuid
import persistence.PersistenceService
import platform.AndroidPersistenceService

class SharedPrefsStore(prefsName: String, persistenceService: PersistenceService) {

    /**
     * One observable per key; the decoder from the first observe call for a key is kept, and later
     * calls with another decoder reuse it.
     */
    internal val cache = ConcurrentSkipListMap<String, CachedObservable>()
    /**
     * Requires an AndroidPersistenceService, since the cast fails otherwise. Separators are
     * replaced because SharedPreferences names cannot contain a path separator; for example
     * zenbevo/insecure/user becomes zenbevo_insecure_user.
     */
    internal val sp: SharedPreferences = (persistenceService as AndroidPersistenceService)
        .context.getSharedPreferences(prefsName.replace(File.separator, "_"), Context.MODE_PRIVATE)

    /**
     * Returns null when the key is absent or when either JSON layer fails with a
     * SerializationException; other exceptions propagate to the caller.
     */
    fun get(key: String, decoder: Deserializer): Any? {
        try {
            val str = sp.getString(key, null) ?: return null
            val wrapper = Json.decodeFromString(
                SharedPreferencesObjectWrapper.serializer(), str)
            val data = Json.decodeFromString(JsonObject.serializer(), wrapper.data)
            return decoder.decode(wrapper.version, jsonObjectToMap(data))
        } catch (e: SerializationException) {
            return null
        }
    }

    /** The value kept under key as its JSON text (as [account.StoragePolicy] writes it), or null. */
    fun <T> read(key: String, serializer: KSerializer<T>): T? = get(key, object : Deserializer {
        override fun decode(version: Int, map: Map<String, Any?>): Any? = (map["json"] as String?)?.let { Json.decodeFromString(serializer, it) }
    }) as T?

    fun observe(key: String, decoder: Deserializer): ObservableRefCount<Optional<Any>> {
        val cached = cache.getOrPut(key) { CachedObservable(this, key, decoder) }
        return cached.shared()
    }

    /**
     * commit writes synchronously, so a subscriber that re-reads after the empty Optional arrives
     * sees the key gone.
     */
    fun remove(key: String) {
        sp.edit().remove(key).commit()
        cache[key]?.activeEmitter?.emit(null)
    }

    /**
     * A null value is treated as remove. The subscriber receives the original value, not a decoded
     * copy, so it can differ from what a later get yields: a Long 5 is written as 5 and reaches
     * the decoder as Int 5.
     */
    fun <T : Any> put(key: String, value: T?, encoder: MapEncoder) {
        if (value == null) {
            remove(key)
            return
        }
        val plainMap = encoder.encode(value)
        val jsonElement = toJsonElement(plainMap)
        val wrapper = SharedPreferencesObjectWrapper(
            encoder.version,
            jsonElement.toString()
        )
        val json = Json.encodeToString(
            SharedPreferencesObjectWrapper.serializer(), wrapper)
        sp.edit().putString(key, json).commit()
        cache[key]?.activeEmitter?.emit(value)
    }

    companion object {
        private fun jsonObjectToMap(obj: JsonObject): Map<String, Any?> =
            obj.mapValues { (_, v) -> toPlainValue(v) }

        /**
         * Int is tried before Long, so 5 decodes as Int and 5000000000 as Long. Other unquoted
         * primitives fall back to date-time, then UUID parsing, then Double.
         */
        private fun toPlainValue(element: JsonElement): Any? = when (element) {
            is JsonPrimitive ->
                if (element.isString) element.content
                else element.booleanOrNull
                    ?: element.intOrNull
                    ?: element.longOrNull
                    ?: element.content.parseDateTime()
                    ?: element.content.parseUuid()
                    ?: element.doubleOrNull
            is JsonObject -> jsonObjectToMap(element)
            is kotlinx.serialization.json.JsonArray ->
                element.map { toPlainValue(it) }
        }

        /**
         * Map entries with non-String keys are dropped, so mapOf("a" to 1, 2 to "b") becomes
         * {"a":1}; JsonElement values pass through unchanged, and null or any other type becomes
         * JsonNull.
         */
        private fun toJsonElement(value: Any?): JsonElement = when (value) {
            is Number  -> JsonPrimitive(value)
            is Boolean -> JsonPrimitive(value)
            is String  -> JsonPrimitive(value)
            is Array<*> -> kotlinx.serialization.json.JsonArray(value.map { toJsonElement(it) })
            is List<*> -> kotlinx.serialization.json.JsonArray(value.map { toJsonElement(it) })
            is Map<*, *> -> JsonObject(
                value.mapNotNull { (k, v) ->
                    if (k !is String) null else k to toJsonElement(v)
                }.toMap()
            )
            else -> value as? JsonElement ?: JsonNull
        }
    }
}

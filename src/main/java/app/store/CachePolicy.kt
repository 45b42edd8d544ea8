package app.store

import co.zenbevo.android.lib.models_common.products.ProductListModel
import kotlinx.serialization.json.Json
import mapping.Deserializer
import mapping.MapEncoder

/**
 * How a product list is kept in a store: its JSON text under one key. Decoding gives null for a
 * map written in another format version or that can't be read; [OLD_OR_EXPIRED] reads any version.
 */
object CachePolicy : MapEncoder, Deserializer {
    private const val KEY = "json"
    private val json = Json { ignoreUnknownKeys = true }

    override val version: Int = 1

    override fun encode(value: Any): Map<String, Any?> =
        mapOf(KEY to json.encodeToString(ProductListModel.serializer(), value as ProductListModel))

    override fun decode(version: Int, map: Map<String, Any?>): Any? =
        if (version == this.version) read(map) else null

    /** Reads a stored list whatever format version it was written in. */
    @JvmField
    val OLD_OR_EXPIRED: Deserializer = object : Deserializer {
        override fun decode(version: Int, map: Map<String, Any?>): Any? = read(map)
    }

    private fun read(map: Map<String, Any?>): ProductListModel? {
        val text = map[KEY] as? String ?: return null
        return try {
            json.decodeFromString(ProductListModel.serializer(), text)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}

package account

import app.account.LoadResult
import app.account.LoadResultSerializer
import kotlinx.serialization.json.Json
import mapping.MapEncoder

/** How a value is kept in a store: [DEFAULT] writes the signed-in user's info as its JSON text under one key. */
object StoragePolicy {
    @JvmField
    val DEFAULT: MapEncoder = object : MapEncoder {
        override val version: Int = 1

        override fun encode(value: Any): Map<String, Any?> =
            mapOf("json" to Json.encodeToString(LoadResultSerializer, value as LoadResult))
    }
}

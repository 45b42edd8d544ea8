package app.tickets

import co.zenbevo.android.lib.json_utx.DefaultJson
import co.zenbevo.android.lib.models_common.tickets.TicketListModel
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Reads a ticket list stored at format version 0, where the stored map holds the list's own JSON
 * fields (TicketListSerializer reads later versions from their JSON text).
 */
object LegacyTicketListSerializer {
    fun fromMap(map: Map<String, Any?>): TicketListModel =
        DefaultJson.decodeFromJsonElement(TicketListModel.serializer(), toJson(map))

    private fun toJson(value: Any?): JsonElement = when (value) {
        null -> JsonNull
        is Map<*, *> -> JsonObject(value.entries.associate { it.key.toString() to toJson(it.value) })
        is List<*> -> JsonArray(value.map { toJson(it) })
        is Boolean -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        else -> JsonPrimitive(value.toString())
    }
}

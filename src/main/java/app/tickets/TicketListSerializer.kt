/*
 * Encodes and decodes TicketListModel as JSON under codec version 1, sends version-0 map input to
 * the legacy serializer and leaves every other version to the base class.
 */
package app.tickets

import app.codec.PlaceCodecBase
import co.zenbevo.android.lib.json_utx.DefaultJson
import co.zenbevo.android.lib.models_common.tickets.TicketListModel

object TicketListSerializer : PlaceCodecBase() {
    override val version = 1

    override fun serialize(value: Any): String {
        // The cast throws ClassCastException for any value that is not a TicketListModel.
        return DefaultJson.encodeToString(TicketListModel.serializer(), value as TicketListModel)
    }
    override fun decode(version: Int, input: Map<String, Any?>): Any? {
        return when (version) {
            0 -> LegacyTicketListSerializer.fromMap(input)
            else -> super.decode(version, input)
        }
    }
    override fun deserialize(json: String): Any? {
        return DefaultJson.decodeFromString(TicketListModel.serializer(), json)
    }
}

package app.tickets

import app.util2.SerializerFactory
import co.zenbevo.android.lib.json_utx.DefaultJson
import co.zenbevo.android.lib.models_common.tickets.TicketListModel

/**
 * Reads ticket lists stored at version 0 from their map form with the legacy reader. Every other
 * version goes to the base decoder.
 */
object TicketListSerializer : PlaceCodecBase<TicketListModel, Map<String, Any?>>() {
    override val version = 1

    override fun encode(value: TicketListModel): String {
        return DefaultJson.defaultJson.encode(TicketListModel.serializer(), value)
    }
    override fun decode(version: Int, input: Map<String, Any?>): TicketListModel {
        return when (version) {
            0 -> LegacyTicketListSerializer.fromMap(input)
            else -> super.decode(version, input)
        }
    }
    override fun fromString(json: String): TicketListModel {
        return DefaultJson.defaultJson.decode(json, SerializerFactory.createZoneAware(TicketListModel.serializer()))
    }
}

/*
 * Converts TripData to and from JSON with DefaultJson and reports format version 0 to
 * PlaceCodecBase. serialize casts its argument and throws ClassCastException for any other type.
 * deserialize uses the nullable serializer, so a JSON null payload gives null rather than an
 * error.
 */
package app.trips2

import app.codec.PlaceCodecBase
import co.zenbevo.android.lib.json_utx.DefaultJson
import kotlinx.serialization.builtins.nullable
import travel.ticketless.app.usecase.savedTrip.SavedTripUseCase.TripData

object TripDataSerializer : PlaceCodecBase() {
    override val version: Int
        get() = 0

    override fun serialize(item: Any): String {
        item as TripData
        val json = DefaultJson
        return json.encodeToString(TripData.serializer(), item)
    }

    override fun deserialize(payload: String): Any? {
        val json = DefaultJson
        return json.decodeFromString(TripData.serializer().nullable, payload) as TripData?
    }
}

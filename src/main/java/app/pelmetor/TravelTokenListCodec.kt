/*
 * Converts a TravelTokenListModel to JSON text and back with DefaultJson, as the place codec with
 * version 0.
 */
package app.pelmetor

import app.util2.SerializerFactory
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenListModel
import co.zenbevo.android.lib.json_utx.DefaultJson
import kotlinx.serialization.SerializationException
import app.codec.PlaceCodecBase

object TravelTokenListCodec : PlaceCodecBase() {

    override val version: Int = 0

    private val json by lazy { DefaultJson }

    /**
     * The source must be a TravelTokenListModel, or the cast throws ClassCastException.
     */
    override fun serialize(source: Any): String = json.encodeToString(
        TravelTokenListModel.serializer(),
        source as TravelTokenListModel,
    )

    /**
     * A SerializationException while decoding gives null instead of an exception.
     */
    override fun deserialize(serialized: String): TravelTokenListModel? = try {
        json.decodeFromString(SerializerFactory.asNullable(TravelTokenListModel.serializer()), serialized)
    }
    catch (ex: SerializationException) {
        null
    }
}

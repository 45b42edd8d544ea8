package app.pelmetor

import app.util2.SerializerFactory
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenListModel
import format.JsonDecoder
import kotlinx.serialization.SerializationException
import storage.PlaceCodecBase

object TravelTokenListCodec : PlaceCodecBase() {

    override val version: Int = 0

    private val json by lazy { JsonDecoder() }

    override fun encode(source: Any): String = json.encodeToString(
        TravelTokenListModel.serializer(),
        source as TravelTokenListModel,
    )

    /**
     * Malformed or mismatched input yields null instead of throwing a SerializationException, so
     * callers must handle a null result.
     */
    override fun decode(serialized: String): TravelTokenListModel? = try {
        json.decodeFromString(serialized, SerializerFactory.asNullable(TravelTokenListModel.serializer()))
    }
    catch (ex: SerializationException) {
        null
    }
}

/*
 * JSON codec for PlaceModel at version 1. fromMap keeps version-0 maps readable by handing them to
 * PlaceMapper and sends every other version to the base decode.
 */
package places.codec

import co.zenbevo.android.lib.json_utx.DefaultJson
import co.zenbevo.android.lib.search_api.impl.model.place.PlaceModel
import kotlinx.serialization.builtins.nullable
import app.codec.PlaceCodecBase

object PlaceJsonCodec : PlaceCodecBase() {
    override val version: Int get() = 1

    fun fromMap(version: Int, map: Map<String, Any?>): PlaceModel? {
        return if (version == 0) PlaceMapper.decode(version, map)
        else super.decode(version, map) as PlaceModel?
    }

    override fun serialize(item: Any): String {
        return DefaultJson.encodeToString(PlaceModel.serializer(), item as PlaceModel)
    }

    override fun deserialize(payload: String): PlaceModel? {
        // The nullable serializer lets a JSON null payload yield null.
        return DefaultJson.decodeFromString(PlaceModel.serializer().nullable, payload)
    }
}

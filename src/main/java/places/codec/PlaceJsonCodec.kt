package places.codec

import Wa.b5_2
import co.zenbevo.android.lib.json_utx.DefaultJson
import co.zenbevo.android.lib.search_api.impl.model.place.PlaceModel
import storage.PlaceCodecBase

object PlaceJsonCodec : PlaceCodecBase() {
    override val version: Int get() = 1

    /**
     * Version 0 maps still decode through PlaceMapper; every other version goes to the base class.
     */
    override fun fromMap(version: Int, map: Map<String, Any?>): PlaceModel? {
        return if (version == 0) PlaceMapper.decode(version, map)
        else super.fromMap(version, map)
    }

    override fun encode(item: PlaceModel): String {
        return DefaultJson.defaultJson.b(PlaceModel.serializer(), item)
    }

    override fun decode(string: String): PlaceModel? {
        return DefaultJson.defaultJson.a(string, b5_2.d(PlaceModel.serializer()))
    }
}

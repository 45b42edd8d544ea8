/*
 * Caches transit stops as kotlinx.serialization JSON under version 1. Version 0 map entries are
 * still read by delegating them to the mapper's decodeStop. Any other version falls back to the
 * base codec's decode.
 */
package app.norridor

import app.codec.PlaceCodecBase
import co.zenbevo.android.lib.json_utx.DefaultJson
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import kotlinx.serialization.builtins.nullable

object TransitStopCacheSerializer : PlaceCodecBase() {
	override val version: Int get() = 1
	override fun serialize(obj: Any): String = DefaultJson.encodeToString(
			TransitStopModel.serializer(),
			obj as TransitStopModel
	)

	override fun deserialize(serializedValue: String): Any? {
        // The nullable serializer lets a stored JSON null decode to null instead of failing.
        val s: TransitStopModel? = DefaultJson.decodeFromString(
			TransitStopModel.serializer().nullable,
            serializedValue
		)

		return s
	}

	override fun decode(version: Int, map: Map<String, Any?>): TransitStopModel? {
		return if (version == 0) {
			TransitStopCacheMapper.STOP_MAPPER.decodeStop(version, map)
		} else {
			super.decode(version, map) as TransitStopModel?
		}
	}
}

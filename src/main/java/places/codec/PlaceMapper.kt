/*
 * Converts a PlaceModel to and from a flat map of strings for format version 0, which
 * PlaceJsonCodec.fromMap uses for such maps.
 */
package places.codec

import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.networking.model.LinkModel
import co.zenbevo.android.lib.search_api.impl.model.place.PlaceModel
import co.zenbevo.android.lib.search_api.impl.model.place.PlaceType
import mapping.Deserializer
import mapping.MapEncoder

object PlaceMapper : MapEncoder, Deserializer {
    override val version: Int get() = 0

    override fun encode(value: Any): Map<String, Any?> {
        val item = value as PlaceModel
        // Coordinates and the type ordinal are written as strings, and only the first link with
        // rel imagelink survives, as its href.
        return mapOf(
            "placeid" to item.id,
            "latitude" to item.location.latitude.toString(),
            "longitude" to item.location.longitude.toString(),
            "name" to item.name,
            "region" to item.region,
            "description" to item.description,
            "type" to item.type?.ordinal?.toString(),
            "category" to item.category,
            "journey_node_id" to item.journeyNodeId,
            "imageuri" to item.links.firstOrNull { it.rel == "imagelink" }?.href
        )
    }

    override fun decode(version: Int, map: Map<String, Any?>): PlaceModel? {
        // Any other version yields null instead of a guess at the layout.
        if (version != this.version) return null
        // A missing id, name or journey_node_id, or an unparseable coordinate, makes the whole
        // decode return null, but a type ordinal outside PlaceType.entries throws. The image link
        // comes back as a single GET link, so any other links are lost.
        return PlaceModel(
            id = map["placeid"]?.toString() ?: return null,
            location = LocationModel(
                latitude = map["latitude"]?.toString()?.toDoubleOrNull() ?: return null,
                longitude = map["longitude"]?.toString()?.toDoubleOrNull() ?: return null
            ),
            name = map["name"]?.toString() ?: return null,
            region = map["region"]?.toString(),
            description = map["description"]?.toString(),
            type = map["type"]?.toString()?.toIntOrNull()?.let { PlaceType.entries[it] },
            category = map["category"]?.toString(),
            journeyNodeId = map["journey_node_id"]?.toString() ?: return null,
            links = map["imageuri"]?.toString()?.let { listOf(LinkModel("imagelink", it, "GET")) } ?: emptyList()
        )
    }
}

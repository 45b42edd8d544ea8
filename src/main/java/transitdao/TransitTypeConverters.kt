/*
 * Turns a stop's icon and custom-link list into JSON text and back, all through one Json instance
 * that skips unknown keys when decoding, so stored text carrying extra fields still reads. The
 * icon pair passes null through in both directions; the custom-link pair takes only non-null
 * values. Malformed text makes decoding throw.
 */
package transitdao

import co.zenbevo.android.lib.transit_api.model.room.TransitIconModelRoom
import co.zenbevo.android.lib.transit_api.model.room.TransitStopCustomLinkModelRoom
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/** Stores a stop's icon and custom links as JSON text columns of TransitStop. */
class TransitTypeConverters {
    private val json = Json { ignoreUnknownKeys = true }

    fun encodeTransitIcon(icon: TransitIconModelRoom?): String? =
        icon?.let { json.encodeToString(TransitIconModelRoom.serializer(), it) }

    fun decodeTransitIcon(text: String?): TransitIconModelRoom? =
        text?.let { json.decodeFromString(TransitIconModelRoom.serializer(), it) }

    fun encodeStopCustomLinks(links: List<TransitStopCustomLinkModelRoom>): String =
        json.encodeToString(ListSerializer(TransitStopCustomLinkModelRoom.serializer()), links)

    fun decodeStopCustomLinks(text: String): List<TransitStopCustomLinkModelRoom> =
        json.decodeFromString(ListSerializer(TransitStopCustomLinkModelRoom.serializer()), text)
}

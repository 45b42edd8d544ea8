package app.map.marker

import mapmarker.PlaceMapMarker
import mapmarker.TransitMapMarker
import ui.SizeClass

class DisplayedMarker(
    val mapMarker: TransitMapMarker,
    val sizeClass: SizeClass
) {
    // Equality only looks at the map marker, not at the size class
    override fun equals(other: Any?): Boolean {
        return mapMarker == (other as? DisplayedMarker)?.mapMarker
    }

    override fun hashCode(): Int {
        // The hash uses only itemId, so equal map markers must share an itemId for hashed
        // collections to work.
        return mapMarker.itemId.hashCode()
    }

    override fun toString(): String {
        return "DisplayedMarker(mapMarker=$mapMarker, sizeClass=$sizeClass)"
    }
}

/**
 * A place marker as drawn, with the size class it was drawn at. Equality and hash depend only on
 * mapMarker. sizeClass is ignored, so equal markers must share an itemId.
 */
data class DisplayedMarker2(
    val mapMarker: PlaceMapMarker,
    val sizeClass: SizeClass
) {

    override fun equals(other: Any?): Boolean =
        mapMarker == (other as? DisplayedMarker2)?.mapMarker

    override fun hashCode(): Int = mapMarker.itemId.hashCode()
}

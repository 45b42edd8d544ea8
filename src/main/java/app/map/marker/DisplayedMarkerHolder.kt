package app.map.marker

import mapmarker.CustomLocationMapMarker
import ui.SizeClass

class DisplayedMarkerHolder(
    val mapMarker: CustomLocationMapMarker,
    val sizeClass: SizeClass
) {
    // Equality only looks at the map marker, not at the size class
    override fun equals(other: Any?): Boolean {
        return mapMarker == (other as? DisplayedMarkerHolder)?.mapMarker
    }

    override fun hashCode(): Int {
        // The hash uses only itemId, so equal map markers must share one.
        return mapMarker.itemId.hashCode()
    }

    override fun toString(): String {
        // Prints under the DisplayedMarker name.
        return "DisplayedMarker(mapMarker=$mapMarker, sizeClass=$sizeClass)"
    }
}

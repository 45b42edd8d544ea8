package app.map.marker

import mapmarker.PlaceMapMarker
import app.alerts.ui.SnapshotConverter

/**
 * Equality and hash depend only on mapMarker. sizeClass is ignored, so equal markers must share an
 * itemId.
 */
data class DisplayedMarker(
    val mapMarker: PlaceMapMarker,
    val sizeClass: SnapshotConverter
) {

    override fun equals(other: Any?): Boolean =
        mapMarker == (other as? DisplayedMarker)?.mapMarker

    override fun hashCode(): Int = mapMarker.itemId.hashCode()
}

/*
 * Adds a holder with its icon and anchor; equality compares all three, and the holder by map
 * marker only.
 */
package app.map.marker

import com.google.android.gms.maps.model.BitmapDescriptor

data class DisplayedMarkerAddWithAnchor(
    override val displayedMarker: DisplayedMarkerHolder,
    val icon: BitmapDescriptor,
    val anchor: Pair<Float, Float>
) : ClusterBase() {
    override fun toString(): String {
        return "Add(displayedMarker=$displayedMarker, icon=$icon, anchor=$anchor)"
    }
}

/*
 * Adds a transit marker with icon and anchor; the marker part compares by map marker and ignores
 * size class.
 */
package app.map.marker

import com.google.android.gms.maps.model.BitmapDescriptor

data class MarkerAddWithAnchor(
    override val displayedMarker: DisplayedMarker,
    val icon: BitmapDescriptor,
    val anchor: Pair<Float, Float>
) : Asset() {
    override fun toString(): String {
        return "Add(displayedMarker=$displayedMarker, icon=$icon, anchor=$anchor)"
    }
}

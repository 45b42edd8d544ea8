/*
 * Gives a shown transit marker a new icon and anchor; equality checks all three fields, size class
 * excluded.
 */
package app.map.marker

import com.google.android.gms.maps.model.BitmapDescriptor

data class MarkerUpdateWithAnchor(
    override val displayedMarker: DisplayedMarker,
    val icon: BitmapDescriptor,
    val anchor: Pair<Float, Float>
) : Asset() {
    override fun toString(): String {
        return "Update(displayedMarker=$displayedMarker, icon=$icon, anchor=$anchor)"
    }
}

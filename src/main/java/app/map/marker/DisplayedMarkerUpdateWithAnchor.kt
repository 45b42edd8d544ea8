/*
 * Updates a shown holder's icon and anchor; equality compares icon and anchor, while the holder
 * part ignores size class.
 */
package app.map.marker

import com.google.android.gms.maps.model.BitmapDescriptor

data class DisplayedMarkerUpdateWithAnchor(
    override val displayedMarker: DisplayedMarkerHolder,
    val icon: BitmapDescriptor,
    val anchor: Pair<Float, Float>
) : ClusterBase() {
    override fun toString(): String {
        return "Update(displayedMarker=$displayedMarker, icon=$icon, anchor=$anchor)"
    }
}

/*
 * Bundles a displayed marker with an icon and an anchor pair; getRoute returns that same marker.
 */
package app.map.marker

import com.google.android.gms.maps.model.BitmapDescriptor

data class Add(
    val displayedMarker: DisplayedMarker2,
    val icon: BitmapDescriptor,
    val anchor: Pair<Float, Float>
) : RouteSource() {
    override fun getRoute(): DisplayedMarker2 = displayedMarker
}

/*
 * Same shape as Add: a displayed marker with an icon and anchor pair, returned by getRoute.
 */
package app.map.marker

import com.google.android.gms.maps.model.BitmapDescriptor

data class Update(
    val displayedMarker: DisplayedMarker2,
    val icon: BitmapDescriptor,
    val anchor: Pair<Float, Float>
) : RouteSource() {
    override fun getRoute(): DisplayedMarker2 = displayedMarker
}

/*
 * Wraps only a displayed marker, which getRoute returns unchanged.
 */
package app.map.marker

data class Remove(
    val displayedMarker: DisplayedMarker2
) : RouteSource() {
    override fun getRoute(): DisplayedMarker2 = displayedMarker
}

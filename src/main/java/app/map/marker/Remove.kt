package app.map.marker

/**
 * Needs only the marker; there is no icon or anchor.
 */
data class Remove(
    val displayedMarker: DisplayedMarker
) : RouteSource() {
    override fun getRoute(): DisplayedMarker = displayedMarker
}

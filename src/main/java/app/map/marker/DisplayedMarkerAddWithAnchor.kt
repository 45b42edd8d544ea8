package app.map.marker

import app.maps.events.b_2

/**
 * Equality ignores size class through DisplayedMarkerHolder, but still compares icon and anchor.
 */
data class DisplayedMarkerAddWithAnchor(
    override val displayedMarker: DisplayedMarkerHolder,
    val icon: b_2,
    val anchor: Pair<Float, Float>
) : ClusterBase() {
    override fun toString(): String {
        return "Add(displayedMarker=$displayedMarker, icon=$icon, anchor=$anchor)"
    }
}

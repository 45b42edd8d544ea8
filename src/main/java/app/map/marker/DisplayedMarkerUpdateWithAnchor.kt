package app.map.marker

import app.maps.events.b_2

data class DisplayedMarkerUpdateWithAnchor(
    override val displayedMarker: DisplayedMarkerHolder,
    val icon: b_2,
    val anchor: Pair<Float, Float>
) : ClusterBase() {
    /**
     * Prints as Update(...), the same text that MarkerUpdateWithAnchor uses.
     */
    override fun toString(): String {
        return "Update(displayedMarker=$displayedMarker, icon=$icon, anchor=$anchor)"
    }
}

package app.map.marker

import app.maps.events.b_2

data class MarkerAddWithAnchor(
    override val displayedMarker: DisplayedMarker,
    val icon: b_2,
    val anchor: Pair<Float, Float>
) : Asset() {
    /**
     * Prints as Add(...) rather than the data class's own name.
     */
    override fun toString(): String {
        return "Add(displayedMarker=$displayedMarker, icon=$icon, anchor=$anchor)"
    }
}

package app.map.marker

import app.maps.events.b_2

data class MarkerUpdateWithAnchor(
    override val displayedMarker: DisplayedMarker,
    val icon: b_2,
    val anchor: Pair<Float, Float>
) : Asset() {
    /**
     * Prints as Update(...), with the same format as MarkerAddWithAnchor.
     */
    override fun toString(): String {
        return "Update(displayedMarker=$displayedMarker, icon=$icon, anchor=$anchor)"
    }
}

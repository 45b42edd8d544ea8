/*
 * Removes a transit marker, matched by map marker and not by size class.
 */
package app.map.marker

data class MarkerRemove(
    override val displayedMarker: DisplayedMarker
) : Asset() {
    override fun toString(): String {
        return "Remove(displayedMarker=$displayedMarker)"
    }
}

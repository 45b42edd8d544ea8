/*
 * Removes a holder; two removals are equal when their holders' map markers match, whatever the
 * size class.
 */
package app.map.marker

data class DisplayedMarkerRemove(
    override val displayedMarker: DisplayedMarkerHolder
) : ClusterBase() {
    override fun toString(): String {
        return "Remove(displayedMarker=$displayedMarker)"
    }
}

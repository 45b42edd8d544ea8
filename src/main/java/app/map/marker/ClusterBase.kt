package app.map.marker

/**
 * A change to the custom location markers on the map, for one displayed marker: add, update or
 * remove.
 */
sealed class ClusterBase {
    abstract val displayedMarker: DisplayedMarkerHolder
}

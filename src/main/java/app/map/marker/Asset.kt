package app.map.marker

/**
 * A change to the transit stop markers on the map, for one displayed marker: add, update or remove.
 */
sealed class Asset {
    abstract val displayedMarker: DisplayedMarker
}

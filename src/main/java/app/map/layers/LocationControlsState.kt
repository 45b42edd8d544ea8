package app.map.layers

/** What the travel map's location controls show: the menu labels, and whether location is on. */
data class LocationControlsState(
    val showLabels: Boolean,
    val locationEnabled: Boolean
)

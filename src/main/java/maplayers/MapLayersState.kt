package maplayers

/** What the map layers panel shows and which layers are on. */
data class MapLayersState(
    val mapStyle: Any?,
    val mapType: Any?,
    val vehiclesEnabled: Boolean,
    val vehicleRoutesEnabled: Boolean,
    val transitEnabled: Boolean,
    val trafficEnabled: Boolean,
    val transitFilters: List<*>,
    val customLocationFilters: List<*>,
    val showMapMenuLabels: Boolean,
)

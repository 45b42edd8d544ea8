package map.state

/**
 * One snapshot for each emission of the combined layer, filter and preference streams.
 */
data class MapViewState(
    val showVehicleOptions: Boolean,
    val showMapFilters: Boolean,
    val vehiclesEnabled: Boolean,
    val vehicleLabelsEnabled: Boolean,
    val transitStopsEnabled: Boolean,
    val trafficEnabled: Boolean,
    val transitFilterPreferences: List<*>,
    val customLocationFilterPreferences: List<*>,
    val showMapMenuLabels: Boolean
)

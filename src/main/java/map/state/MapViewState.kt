/*
 * Holds the snapshot the map filter UI renders: whether vehicle options and filters show, each
 * layer's switch, both filter lists, and menu labels.
 */
package map.state

import app.filter2.StopFilter
import travel.ticketless.app.usecase.customLocationFilters.CustomLocationFiltersUseCase

data class MapViewState(
    val showVehicleOptions: Boolean,
    val showMapFilters: Boolean,
    val vehiclesEnabled: Boolean,
    val vehicleLabelsEnabled: Boolean,
    val transitStopsEnabled: Boolean,
    val trafficEnabled: Boolean,
    val transitFilterPreferences: List<StopFilter>,
    val customLocationFilterPreferences: List<CustomLocationFiltersUseCase.Filter>,
    val showMapMenuLabels: Boolean
)

package map.state

import app.filter2.StopFilter
import app.map.layers.RouteItemMatcher
import travel.ticketless.app.usecase.customLocationFilters.CustomLocationFiltersUseCase

/**
 * A view model behind the map layers and filters panel.
 */
interface MapLayersViewModel {
    /** Switches the map [layer] on or off. */
    fun setPreference(layer: RouteItemMatcher, enabled: Boolean)

    /** Shows or hides the stops of the filter's type. */
    fun setTransitFilterPreference(filter: StopFilter)

    /** Shows or hides the custom locations of the filter's category. */
    fun setCustomLocationFilterPreference(filter: CustomLocationFiltersUseCase.Filter)

    /** Whether the map menu's buttons show their labels. */
    fun setButtonLabelsPreference(enabled: Boolean)
}

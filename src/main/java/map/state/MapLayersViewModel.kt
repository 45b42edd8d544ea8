package map.state

import app.filter2.StopFilter
import app.filter2.FilterRepository
import app.map.layers.RouteItemMatcher
import app.prefs.Preferences
import bundle.AnalyticsHost
import travel.ticketless.app.usecase.customLocationFilters.CustomLocationFiltersUseCase

/**
 * A view model behind the map layers and filters panel.
 */
interface MapLayersViewModel {
    /** The panel's options and the store its switches are kept in. */
    val preferences: Preferences

    /** Where the layer switches are logged. */
    val analytics: AnalyticsHost

    /** The transit stop filters offered and switched off. */
    val transitFiltersUseCase: FilterRepository

    /** The custom location categories offered and shown. */
    val customLocationFiltersUseCase: CustomLocationFiltersUseCase

    /** Switches the map [layer] on or off. */
    fun setPreference(layer: RouteItemMatcher, enabled: Boolean)

    /** Shows or hides the stops of the filter's type. */
    fun setTransitFilterPreference(filter: StopFilter)

    /** Shows or hides the custom locations of the filter's category. */
    fun setCustomLocationFilterPreference(filter: CustomLocationFiltersUseCase.Filter)

    /** Whether the map menu's buttons show their labels. */
    fun setButtonLabelsPreference(enabled: Boolean)
}

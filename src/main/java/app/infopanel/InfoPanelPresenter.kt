package app.infopanel

import app.agencyinfo.transforms.ArrivalItem
import travel.ticketless.app.activities.main.travel.map.infoPanel.InfoPanelContract

/** What the info panel's content forwards its taps and results to. */
interface InfoPanelPresenter {
    fun directionsRequested()

    fun toggleStopItem()

    fun onCustomLinksExpandToggled()

    fun toggleWatchingClick()

    fun clearTransitFilters()

    fun openTimeTravel()

    /** [result] is what the custom link's screen handed back when the app came to the front again. */
    fun onCustomLinksActivityReturn(result: Any?)

    fun onRouteFilterClicked(route: InfoPanelContract.SelectableTransitRoute)

    fun onRouteFilterItemClicked()

    fun onActivityReturn()

    /** Shows the panel's stop again, e.g. after an arrival reminder was set. */
    fun updatePanel(animate: Boolean)

    /** The arrivals list showed [arrivals] with the panel half expanded. */
    fun onArrivalsShown(arrivals: List<ArrivalItem>)
}

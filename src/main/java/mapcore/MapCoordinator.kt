package mapcore

import app.map.layers.PanelViewContract
import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.search_api.impl.model.SearchItemModel
import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.JourneyResultsContract
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.SelectNodeContract
import travel.ticketless.app.activities.stopCalls.StopCallsContract

/**
 * What the travel map's fragment hands its menu taps and its view model's output to; the menu also
 * takes it as the panel's contract.
 */
interface MapCoordinator : PanelViewContract {
    fun openFavouriteStopList()

    fun render(state: Any)

    fun showFavourites(favourites: List<Any>?)

    /** A search item to show on the map, with the time its initial stops are left out for. */
    fun showSearchResult(result: Pair<SearchItemModel, Long>?)

    fun flyTo(location: LocationModel)

    fun showWarning(warning: Any)

    fun onStopCallsRequested(payload: StopCallsContract.Payload)

    /** Opens journey planning (the menu's plan button); null leaves origin, destination and time to the planner. */
    fun requestJourney(origin: SelectNodeContract.NodeModel?, destination: SelectNodeContract.NodeModel?, time: JourneyResultsContract.JourneyTime?)
}

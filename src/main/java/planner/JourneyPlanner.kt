package planner

import app.lanveno.JourneyPanelViewModel
import app.main.handlers.MainNavigator
import travel.ticketless.app.activities.main.MainContract
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.SelectNodeContract

/**
 * Plans a journey on the travel tab from [origin] (none keeps the planner's own) to
 * [destination], and shows its itinerary.
 */
fun MainNavigator.openJourneyPlanner(
    origin: SelectNodeContract.NodeModel?,
    destination: SelectNodeContract.NodeModel,
) {
    activity.selectNavigationItem(MainContract.NavigationItem.Travel)
    val journeyViewModel = this.journeyViewModel as JourneyPanelViewModel
    if (origin != null) {
        journeyViewModel.setOrigin(origin)
    }
    journeyViewModel.setDestination(destination)
    showItinerary()
}

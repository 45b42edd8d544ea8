/*
 * Packs the map location, the optional origin, destination and journey time, and the user's GPS
 * fix into a NavigateToGalleNor, in that order.
 */
package app.map.layers

import co.zenbevo.android.lib.location.GPSLocationModel
import co.zenbevo.android.lib.location.LocationModel
import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.JourneyResultsContract.JourneyTime
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.SelectNodeContract.NodeModel

/** PanelCompanionHolder's companion: builds the navigation to the journey planner panel. */
class JourneyCompanion {

    /**
     * Nothing is checked here. Only mapLocation must be present, and the four nullable values pass
     * through unchanged.
     */
    fun buildArguments(
        mapLocation: LocationModel,
        origin: NodeModel?,
        destination: NodeModel?,
        journeyTime: JourneyTime?,
        userLocation: GPSLocationModel?,
    ): NavigateToGalleNor = NavigateToGalleNor(mapLocation, origin, destination, journeyTime, userLocation)
}

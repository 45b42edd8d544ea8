package app.infopanel

import co.zenbevo.android.lib.transit_api.model.TransitStopModel

/** What the info panel asks its host to do (InfoPanelCallback kind 5 hands each on). */
internal sealed class PanelAction

/** A stop was found for the panel: the host shows it. */
internal class TransitStopFound(val result: TransitStopItem) : PanelAction()

/** Tracking the arrivals of [routeName] at [stopCode] needs notifications; [isTracked] whether they are tracked now. */
internal class NotificationsNeeded(val stopCode: String, val routeName: String, val isTracked: Boolean) : PanelAction()

/** The navigation the info panel callbacks of another version (InfoPanelCallback) ask of the panel's host. */
interface InfoPanelNavigator {
    fun planJourney(
        origin: travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.SelectNodeContract.NodeModel?,
        destination: travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.SelectNodeContract.NodeModel?,
        time: travel.ticketless.app.activities.main.travel.lanveNo.panel.results.JourneyResultsContract.JourneyTime?,
    )

    fun openInfo()

    fun showStop(stop: TransitStopModel)

    /** Starts tracking the arrivals of [routeName] at [stopCode]. */
    fun trackArrival(stopCode: String, routeName: String)
}

package app.alerts.ui

import app.infopanel.InfoPanelNavigator
import arrivals.ArrivalsTracker

/** The info panel's arrival tracking (InfoPanelCallback kind 5): [stop] ends the tracked arrival. */
class ArrivalTracking(private val tracker: ArrivalsTracker) {
    fun stop() = tracker.stopTracking()

    companion object {
        /** Has [navigator] track the arrivals of [routeName] at [stopCode]. */
        @JvmStatic
        fun start(navigator: InfoPanelNavigator, stopCode: String, routeName: String) = navigator.trackArrival(stopCode, routeName)
    }
}

package app.agencyinfo.transforms

import arrivals.ArrivalsEvent
import travel.ticketless.app.activities.alerts.AlertsContract

/** A tapped disruption row's selection: its disruptions and the routes they touch. */
data class DisruptionRoutes(val disruptions: ArrayList<AlertsContract.Model.Alert>, val routes: List<*>) : ArrivalsEvent()

package functions

import travel.ticketless.app.activities.alerts.AlertsContract.Model.Alert

/** The disruptions list: the alerts still shown and how many of the alerts the user has hidden. */
data class DisruptionsState(
    val dismissedCount: Int,
    val alerts: List<Alert>,
)

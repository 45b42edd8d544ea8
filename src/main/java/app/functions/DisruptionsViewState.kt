/*
 * Holds the alerts to show and how many were dismissed; toString labels it ViewState rather than
 * with the class name.
 */
package app.functions

import travel.ticketless.app.activities.alerts.AlertsContract.Model.Alert

data class DisruptionsViewState(
    val disruptions: List<Alert>,
    val dismissedDisruptionsCount: Int,
) {
    override fun toString(): String =
        "ViewState(disruptions=$disruptions, dismissedDisruptionsCount=$dismissedDisruptionsCount)"
}

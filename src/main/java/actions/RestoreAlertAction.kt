package actions

import app.alerts.viewmodel.ViewModelBase
import travel.ticketless.app.activities.alerts.AlertsContract.Model.Alert

/**
 * An alerts-list card's hide action (AlertItemContentLambda passes it as the card's onHideClick).
 * Kind 0, the one the list uses, dismisses the alert through the list's view model.
 */
class RestoreAlertAction(private val kind: Int, private val callbacks: ViewModelBase) : (Alert) -> Unit {
    override fun invoke(alert: Alert) {
        when (kind) {
            0 -> callbacks.dismissAlert(alert.id)
        }
    }
}

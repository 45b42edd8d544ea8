package extensions

import app.main.handlers.ActivityLauncher
import app.main.handlers.DisruptionsExtrasFunction
import app.main.handlers.MainNavigator
import travel.ticketless.app.activities.alerts.AlertsContract
import travel.ticketless.app.activities.disruptions.DisruptionsActivity

/**
 * Opens the disruptions screen for [alerts]; [fromWidget] opens it standalone (Back leaves the
 * app's task as it came from the home screen).
 */
fun MainNavigator.showDisruptions(alerts: List<AlertsContract.Model.Alert>, fromWidget: Boolean) {
    ActivityLauncher.startActivityWithTransition(
        activity,
        DisruptionsActivity::class,
        configureIntent = { DisruptionsExtrasFunction(0, ArrayList(alerts), null, fromWidget).invoke(this) },
    )
}

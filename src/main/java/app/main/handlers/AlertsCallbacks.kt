/*
 * Forwards the alerts view model's requests to AlertsActivity: URLs open through UrlHelper with
 * the ticket repository. Back requests go through the activity's back dispatcher so that
 * registered back callbacks still run.
 */
package app.main.handlers

import app.alerts.viewmodel.AlertsCallback
import tickets.TicketRepository
import app.util2.UrlHelper
import travel.ticketless.app.activities.alerts.AlertsActivity

class AlertsCallbacks @JvmOverloads constructor(private val activity: AlertsActivity, private val urlOpener: TicketRepository) : AlertsCallback {
    override fun openUrl(url: String) {
        UrlHelper.openUrl(urlOpener, url, activity)
    }

    override fun onBackPressed() {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}

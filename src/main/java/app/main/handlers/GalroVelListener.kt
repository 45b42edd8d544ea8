/*
 * Answers the GalroVel screen's view-model callbacks on its activity: back goes through the back
 * dispatcher, URLs open through UrlHelper with the repository, and a route's alert opens
 * AlertsActivity for that route.
 */
package app.main.handlers

import app.galrovel.RouteWithAlerts
import app.galrovel.ViewModelContract
import tickets.TicketRepository
import app.util2.UrlHelper
import travel.ticketless.app.activities.alerts.AlertsActivity
import travel.ticketless.app.activities.galroVel.GalroVelActivity

class GalroVelListener(
    private val activity: GalroVelActivity,
    private val urlHandler: TicketRepository,
) : ViewModelContract {
    override fun navigateBack() {
        // Dispatching lets registered back callbacks run before the activity's default back
        // handling.
        activity.onBackPressedDispatcher.onBackPressed()
    }

    override fun openUrl(url: String) {
        UrlHelper.openUrl(urlHandler, url, activity)
    }

    override fun openAlert(item: RouteWithAlerts) {
        ActivityLauncher.startActivityWithTransition(activity, AlertsActivity::class) {
            putExtra("ROUTE", item.route)
        }
    }
}

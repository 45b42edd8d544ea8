/*
 * Serves the disruptions screen by opening each requested URL through UrlHelper with the ticket
 * repository and DisruptionsActivity.
 */
package app.main.handlers

import app.functions.DisruptionCoordinator
import tickets.TicketRepository
import app.util2.UrlHelper
import travel.ticketless.app.activities.disruptions.DisruptionsActivity

class DisruptionsCallbacks @JvmOverloads constructor(private val activity: DisruptionsActivity, private val urlOpener: TicketRepository) : DisruptionCoordinator {
    override fun openUrl(url: String) {
        UrlHelper.openUrl(urlOpener, url, activity)
    }
}

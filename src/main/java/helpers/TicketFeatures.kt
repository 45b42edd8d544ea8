package helpers

import app.alerts.ui.hasCapability
import co.zenbevo.android.lib.models_common.tickets.TicketModel

/** A ticket's features are its capabilities. */
object TicketFeatures {
    fun isEnabled(ticket: TicketModel, feature: String): Boolean = ticket.hasCapability(feature)
}

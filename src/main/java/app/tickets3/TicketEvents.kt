package app.tickets3

import co.zenbevo.android.lib.models_common.tickets.TicketModel

/**
 * What the user did with a ticket row of the wallet.
 */
abstract class TicketEvent {
    abstract val ticket: TicketModel
}

/** The row was tapped to open the ticket. */
data class OpenTicketEvent(override val ticket: TicketModel) : TicketEvent()

/** The row was selected rather than opened. */
data class SelectTicketEvent(override val ticket: TicketModel) : TicketEvent()

/** The ticket's gift action was tapped. */
data class GiftTicketEvent(override val ticket: TicketModel) : TicketEvent()

/** The ticket's reserve action was tapped. */
data class ReserveTicketEvent(override val ticket: TicketModel) : TicketEvent()

/** The ticket's details button was tapped. */
data class ShowTicketDetailsEvent(override val ticket: TicketModel) : TicketEvent()

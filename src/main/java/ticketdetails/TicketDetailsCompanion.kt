package ticketdetails

import app.tickets3.TicketEvent

/** Reacts to what the user does with a ticket (open, select, gift, reserve). */
fun interface TicketDetailsCompanion {
    fun handle(event: TicketEvent)
}

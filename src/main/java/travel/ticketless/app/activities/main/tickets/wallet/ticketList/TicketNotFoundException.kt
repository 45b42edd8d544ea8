package travel.ticketless.app.activities.main.tickets.wallet.ticketList

/** The ticket was not found. */
class TicketNotFoundException : Exception("The ticket was not found")

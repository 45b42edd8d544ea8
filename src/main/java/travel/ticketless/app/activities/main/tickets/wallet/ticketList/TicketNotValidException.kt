package travel.ticketless.app.activities.main.tickets.wallet.ticketList

/** The ticket is not valid now. */
class TicketNotValidException : Exception("The ticket is not valid now")

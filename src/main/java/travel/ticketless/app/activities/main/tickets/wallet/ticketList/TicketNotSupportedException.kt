package travel.ticketless.app.activities.main.tickets.wallet.ticketList

/** The ticket cannot be shown on this device. */
class TicketNotSupportedException : Exception("The ticket cannot be shown on this device")

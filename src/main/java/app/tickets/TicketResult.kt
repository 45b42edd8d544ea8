package app.tickets

/** What [app.util2.TicketViewBinder.lookupTicket] finds for a ticket id; no member of it is read yet. */
class TicketResult

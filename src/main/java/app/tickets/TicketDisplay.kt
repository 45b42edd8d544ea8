package app.tickets

/** The ticket a [app.util2.TicketViewBinder] binds; no member of it is read yet. */
class TicketDisplay

package ticketlist

/** An action on a wallet ticket row. */
typealias TicketEvent = app.tickets3.TicketEvent

/** The ticket row was selected (rather than opened). */
typealias SelectedTicket = app.tickets3.SelectTicketEvent

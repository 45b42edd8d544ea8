package ticketlist

/** The wallet's ticket list adapter under the names the wallet screens use. */
typealias TicketListAdapter = ticketlist.adapters.TicketListAdapter

typealias TicketsAdapter = app.tickets.wallet.BaseTicketAdapter

/** A wallet ticket row. */
typealias TicketViewHolder = ticketlist.adapters.TicketViewHolder

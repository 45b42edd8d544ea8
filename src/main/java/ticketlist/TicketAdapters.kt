package ticketlist

/** The wallet's ticket list adapter under the names the wallet screens use. */
typealias TicketListAdapter = ticketlist.adapters.TicketListAdapter

typealias TicketsAdapter = ticketlist.adapters.TicketListAdapter

/** A wallet ticket row. */
typealias TicketViewHolder = ticketlist.adapters.TicketViewHolder

package selection

import co.zenbevo.android.lib.models_common.tickets.TicketModel

/** The wallet check's result when the wallet already holds a ticket of the same kind: [ticket]. */
data class TicketFound(val ticket: TicketModel)

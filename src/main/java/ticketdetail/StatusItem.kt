/*
 * A row wrapping a whole TicketModel, whose status the holder works out.
 */
package ticketdetail

import co.zenbevo.android.lib.models_common.tickets.TicketModel

data class StatusItem(val ticket: TicketModel) : RowItem(1) {
	override fun toString() = "Status(ticket=$ticket)"
}

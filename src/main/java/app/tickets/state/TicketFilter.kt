package app.tickets.state

import co.zenbevo.android.lib.models_common.tickets.TicketModel
import java.time.Clock
import travel.ticketless.app.usecase.ticketingType.TicketingTypeUseCase.TicketingType

/**
 * The wallet's tickets split into upcoming, current and past ones, each worked out on first use.
 * smartcardId and payloadCache pick the card tickets in Smartcard mode.
 */
class TicketFilter(
	val tickets: List<TicketModel>,
	val clock: Clock,
	val ticketingType: TicketingType,
	val smartcardId: String?,
	val payloadCache: Any?,
) {
	@Suppress("UNCHECKED_CAST")
	val upcomingTickets: Lazy<List<TicketModel>> = lazy { TicketFilterSupplier(this, 0).invoke() as List<TicketModel> }

	@Suppress("UNCHECKED_CAST")
	val currentTickets: Lazy<List<TicketModel>> = lazy { TicketFilterSupplier(this, 1).invoke() as List<TicketModel> }

	@Suppress("UNCHECKED_CAST")
	val pastTickets: Lazy<List<TicketModel>> = lazy { TicketFilterSupplier(this, 2).invoke() as List<TicketModel> }
}

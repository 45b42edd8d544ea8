package app.tickets.state

import extensions.ResultMapping
import io.reactivex.rxjava3.functions.Function
import app.result.BasketResult
import ticketrules.TicketRules

object SelectedTicketFinder : Function<Any?, Any?> {
	override fun apply(input: Any?): Any? {
		val state = input as BasketResult<*>
		// Candidates keep the comparator's order, so the first ten are the most likely matches.
		val candidates = (state.getOrNull() as TicketFilter?)
			// Pull out the tickets
			?.currentTickets?.value
			?.filterNot { ticket -> TicketRules.isHidden(ticket) }
			?.sortedWith(SelectedTicketComparator())
			?.filter { ticket -> ticket.productId != null && ticket.variantId != null }
			// We just want to match the tickets that are the most likely to match
			?.take(10)
		// groupBy keeps encounter order, so the earliest qualifying variant wins. With 7
		// candidates the threshold is 7 / 2 = 3, and with 3 or fewer every group qualifies. An
		// empty list yields null.
		val matchableTicket = candidates?.let { tickets ->
			// Take a variant shared by at least half of the candidates
			tickets.groupBy { ticket -> ticket.variantId }
				.entries
				.firstOrNull { group -> group.value.size >= tickets.size / 2 }
				?.value
				?.firstOrNull()
				// Any ticket will by that point do.
				?: tickets.firstOrNull()
		}

		// A null ticket is passed on as is and is not reported as an error.
		return ResultMapping.map(state, TicketMatcher(matchableTicket, 0))
	}
}

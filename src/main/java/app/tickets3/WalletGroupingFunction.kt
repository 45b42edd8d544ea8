package app.tickets3

import app.tickets.state.TicketFilter
import app.util2.ClockAndCurveUtils
import travel.ticketless.app.activities.main.tickets.wallet.WalletContract.TicketItem
import travel.ticketless.app.activities.main.tickets.wallet.WalletViewModel

/**
 * Maps a ticket list into the wallet's rows (WalletFunction case 0): [kind] 0 the upcoming tickets, 1 the expired or
 * used ones, 2 the active ones, as [filter] splits them; tickets of one bundle make one group row, the others a row each.
 */
class WalletGroupingFunction(val fragment: WalletViewModel, val filter: TicketFilter, val result: TicketsResult, val kind: Int) :
    (Any) -> List<TicketItem> {
    override fun invoke(list: Any): List<TicketItem> {
        val now = ClockAndCurveUtils.zonedDateTimeNow(fragment.clock)
        val tickets = when (kind) { 0 -> filter.upcomingTickets; 1 -> filter.pastTickets; else -> filter.currentTickets }.value
        return tickets.groupBy { it.bundleId ?: it.ticketId }.map { (key, group) ->
            if (group.size == 1) TicketItem.Single(group[0], now, isWarningExpanded = false, showDetailsButton = false)
            else TicketItem.Group(group, key, group.size, now, false, null, false)
        }
    }
}

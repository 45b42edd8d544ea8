package app.tickets3

import app.delegate.TypedDelegate
import app.result.BasketResult
import app.tickets.state.TicketFilter
import app.util2.ClockAndCurveUtils
import co.zenbevo.android.lib.models_common.products.ProductModel
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import io.reactivex.rxjava3.core.Observable
import travel.ticketless.app.activities.main.tickets.wallet.WalletContract.BuyAgainState
import travel.ticketless.app.activities.main.tickets.wallet.WalletContract.TicketItem
import travel.ticketless.app.activities.main.tickets.wallet.WalletViewModel

/**
 * Maps a ticket list into the wallet's rows (WalletFunction case 0): [kind] 0 the upcoming tickets, 1 the expired or
 * used ones, 2 the active ones, as [filter] splits them; tickets of one bundle make one group row, the others a row each.
 * An expired ticket's row offers to buy it again from the products on sale.
 */
class WalletGroupingFunction(val fragment: WalletViewModel, val filter: TicketFilter, val result: TicketsResult, val kind: Int) :
    (Any) -> List<TicketItem> {
    override fun invoke(list: Any): List<TicketItem> {
        val now = ClockAndCurveUtils.zonedDateTimeNow(fragment.clock)
        val tickets = when (kind) { 0 -> filter.upcomingTickets; 1 -> filter.pastTickets; else -> filter.currentTickets }.value
        return tickets.groupBy { it.bundleId ?: it.ticketId }.map { (key, group) ->
            if (group.size == 1) TicketItem.Single(group[0], now, if (kind == 1) buyAgain(group[0]) else null, isWarningExpanded = false, showDetailsButton = false)
            else TicketItem.Group(group, key, group.size, now, false, null, false)
        }
    }

    /**
     * An expired ticket's Buy again: the ticket's product among the products on sale (TypedDelegate's ticket-to-product
     * lookup), enabled while it still sells the ticket's variant, not available once it doesn't; greyed while no product
     * list is at hand (loading, or failed with none kept), and none before the wallet has asked for the products.
     */
    private fun buyAgain(ticket: TicketModel): BuyAgainState? {
        val products = fragment.productsSubject.value as? BasketResult<*> ?: return null
        if (products.data == null) return BuyAgainState.Disabled(notAvailable = false)
        @Suppress("UNCHECKED_CAST")
        return (TypedDelegate(29, ticket).apply(products) as Observable<ProductModel>).map<BuyAgainState> { product ->
            val variantId = ticket.productVariantId
            if (variantId != null && product.variants.any { it.variantId == variantId }) BuyAgainState.Enabled(product, variantId)
            else BuyAgainState.Disabled(notAvailable = true)
        }.onErrorReturnItem(BuyAgainState.Disabled(notAvailable = true)).blockingFirst()
    }
}

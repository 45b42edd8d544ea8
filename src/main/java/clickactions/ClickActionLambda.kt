package clickactions

import app.wallet.tickets.TicketViewHolder
import io.reactivex.rxjava3.functions.Function
import ticketlist.QuickBuyTicket

/**
 * Maps a row's click to its event; case 3 (the expired ticket row's buy-again button) gives
 * QuickBuyTicket for the product and variant bound when the click arrives.
 */
class ClickActionLambda(
    val kind: Int,
    val source: TicketViewHolder
) : Function<Unit, Any> {
    override fun apply(signal: Unit): Any {
        return when (kind) {
            3 -> QuickBuyTicket(source.item, checkNotNull(source.product), checkNotNull(source.variantId))
            else -> throw IllegalStateException("unknown case $kind")
        }
    }
}

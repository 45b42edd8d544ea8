package clickactions

import app.wallet.tickets.TicketViewHolder
import io.reactivex.rxjava3.functions.Function
import ticketlist.QuickBuyTicket

/**
 * Maps a click of an expired ticket row's primary (buy again) button to its event; case 3 gives
 * QuickBuyTicket for the ticket, product and variant bound when the click arrives (the button is
 * only enabled when buying again is).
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

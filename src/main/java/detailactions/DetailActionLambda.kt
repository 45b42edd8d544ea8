package detailactions

import app.tickets3.ShowTicketDetailsEvent
import app.wallet.tickets.TicketViewHolder
import io.reactivex.rxjava3.functions.Function

/**
 * Maps a row's click to its event; case 29 (the expired ticket row's details button) gives
 * ShowTicketDetailsEvent for the item bound when the click arrives.
 */
class DetailActionLambda(
    val kind: Int,
    val source: TicketViewHolder
) : Function<Unit, Any> {
    override fun apply(signal: Unit): Any {
        return when (kind) {
            29 -> ShowTicketDetailsEvent(source.item)
            else -> throw IllegalStateException("unknown case $kind")
        }
    }
}

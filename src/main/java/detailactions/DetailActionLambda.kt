package detailactions

import app.tickets3.ShowTicketDetailsEvent
import app.wallet.tickets.TicketViewHolder
import io.reactivex.rxjava3.functions.Function

/**
 * Maps a click of an expired ticket row's details button to its event; case 29 gives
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

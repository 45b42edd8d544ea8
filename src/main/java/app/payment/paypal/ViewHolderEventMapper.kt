package app.payment.paypal

import app.tickets3.ShowTicketDetailsEvent
import io.reactivex.rxjava3.functions.Function
import ticketlist.adapters.TicketViewHolder

/**
 * Maps a row's click to its event; case 9 (the wallet ticket row's details button) gives
 * ShowTicketDetailsEvent for the item bound when the click arrives.
 */
class ViewHolderEventMapper(
    val kind: Int,
    val source: TicketViewHolder
) : Function<Unit, Any> {
    override fun apply(signal: Unit): Any {
        return when (kind) {
            9 -> ShowTicketDetailsEvent(source.item)
            else -> throw IllegalStateException("unknown case $kind")
        }
    }
}

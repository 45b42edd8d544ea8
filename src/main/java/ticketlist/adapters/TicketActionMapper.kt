/*
 * Maps each click signal to an event for the holder's item, read at click time: kind 0 gives
 * GiftTicketEvent, any other kind ReserveTicketEvent.
 */
package ticketlist.adapters

import io.reactivex.rxjava3.functions.Function
import app.tickets3.GiftTicketEvent
import app.tickets3.ReserveTicketEvent
import kotlin.Unit

class TicketActionMapper(
    val source: TicketViewHolder,
    val kind: Int
) : Function<Unit, Any> {
    override fun apply(signal: Unit): Any {
        return when (kind) {
            0 -> GiftTicketEvent(source.item)
            else -> ReserveTicketEvent(source.item)
        }
    }
}

/*
 * Maps each click signal to an event for the holder's item, read at click time: kind 0 gives
 * OpenTicketEvent, any other kind SelectTicketEvent.
 */
package ticketlist.adapters

import io.reactivex.rxjava3.functions.Function
import app.tickets3.OpenTicketEvent
import app.tickets3.SelectTicketEvent
import kotlin.Unit

class TicketEventMapper(
    val source: TicketViewHolder,
    val kind: Int
): Function<Unit, Any> {
    override fun apply(signal: Unit): Any {
        return when (kind) {
            0 -> OpenTicketEvent(source.item)
            else -> SelectTicketEvent(source.item)
        }
    }
}

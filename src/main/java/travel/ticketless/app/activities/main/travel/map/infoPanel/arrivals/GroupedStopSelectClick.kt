/*
 * Turns a tap on a grouped arrival row into a StopSelected event on the adapter's stopSelections
 * stream. The event carries the stop's primary code, name and type icon plus the item id, and the
 * receiver must be an ArrivalViewHolder.
 */
package travel.ticketless.app.activities.main.travel.map.infoPanel.arrivals

import app.agencyinfo.transforms.GroupedArrivalItem
import app.agencyinfo.transforms.StopSelected
import app.util2.TransitStopIcons
import kotlin.jvm.internal.FunctionReferenceImpl

class GroupedStopSelectClick(arity: Int, receiver: Any?, owner: Class<*>?, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    () -> Any? {
    override fun invoke(): Unit {
        val holder = this.receiver as ArrivalViewHolder
        // -1 is RecyclerView's NO_POSITION; a holder that is being removed or is not yet bound has
        // no row to read, so the tap is dropped.
        if (holder.bindingAdapterPosition != -1) {
            val item = holder.adapter.currentList.get(holder.bindingAdapterPosition)
            // Only GroupedArrivalItem rows emit; any other item type at that position is ignored.
            if (item is GroupedArrivalItem) {
                val stop = item.transitStop
                holder.adapter.stopSelections.onNext(
                    StopSelected(
                        stopId = stop.primaryCode,
                        itemId = item.itemId,
                        stopName = stop.name,
                        iconDrawable = TransitStopIcons.getTicketlessIcon(stop.type),
                    )
                )
            }
        }
        return Unit
    }
}

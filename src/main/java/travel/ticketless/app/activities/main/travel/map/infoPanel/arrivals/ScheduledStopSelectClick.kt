/*
 * Turns a tap on a scheduled arrival row into a StopSelected event on the adapter's stopSelections
 * stream. Unlike the grouped and single variants, it also sets makeVisible to true and passes the
 * item's isDeparture as isStart; the receiver must be a ScheduledViewHolder.
 */
package travel.ticketless.app.activities.main.travel.map.infoPanel.arrivals

import app.agencyinfo.transforms.ScheduledArrivalItem
import app.agencyinfo.transforms.StopSelected
import app.util2.TransitStopIcons
import kotlin.jvm.internal.FunctionReferenceImpl

class ScheduledStopSelectClick(arity: Int, receiver: Any?, owner: Class<*>?, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    () -> Any? {
    override fun invoke(): Unit {
        val holder = this.receiver as ScheduledViewHolder
        // Skips holders at NO_POSITION (-1), since the list cannot be indexed for them.
        if (holder.bindingAdapterPosition != -1) {
            val item = holder.adapter.currentList.get(holder.bindingAdapterPosition)
            // Only ScheduledArrivalItem rows emit; other item types at that position are ignored.
            if (item is ScheduledArrivalItem) {
                val stop = item.transitStop
                holder.adapter.stopSelections.onNext(
                    StopSelected(
                        stopId = stop.primaryCode,
                        itemId = item.itemId,
                        stopName = stop.name,
                        makeVisible = true,
                        iconDrawable = TransitStopIcons.getTicketlessIcon(stop.type),
                        isStart = item.isDeparture,
                    )
                )
            }
        }
        return Unit
    }
}

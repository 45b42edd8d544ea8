/*
 * Turns a tap on a single arrival row into a StopSelected event carrying the stop's primary code,
 * name and type icon plus the item id. The receiver must be a SingleViewHolder.
 */
package travel.ticketless.app.activities.main.travel.map.infoPanel.arrivals

import app.agencyinfo.transforms.Arrival
import app.agencyinfo.transforms.StopSelected
import app.util2.TransitStopIcons
import kotlin.jvm.internal.FunctionReferenceImpl

class SingleStopSelectClick(arity: Int, receiver: Any?, owner: Class<*>?, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    () -> Any? {
    override fun invoke(): Unit {
        val holder = this.receiver as SingleViewHolder
        // Position -1 means the holder has no bound row, so the tap is dropped.
        if (holder.bindingAdapterPosition != -1) {
            val item = holder.adapter.currentList.get(holder.bindingAdapterPosition)
            // Only Arrival items emit; any other item type is ignored.
            if (item is Arrival) {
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

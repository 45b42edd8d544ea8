/*
 * Turns a tap on a scheduled arrival row into a VehicleSelected event with vehicle id, route name
 * and destination, sent on the adapter's stopSelections stream. The receiver must be a
 * ScheduledViewHolder.
 */
package travel.ticketless.app.activities.main.travel.map.infoPanel.arrivals

import app.agencyinfo.transforms.ScheduledArrivalItem
import app.agencyinfo.transforms.VehicleSelected
import kotlin.jvm.internal.FunctionReferenceImpl

class ScheduledVehicleSelectClick(arity: Int, receiver: Any?, owner: Class<*>?, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    () -> Any? {
    override fun invoke(): Unit {
        val holder = this.receiver as ScheduledViewHolder
        // An unbound holder (position -1) is ignored so currentList is never indexed with -1.
        if (holder.bindingAdapterPosition != -1) {
            val item = holder.adapter.currentList.get(holder.bindingAdapterPosition)

            if (item is ScheduledArrivalItem) {
                val vehicleId = item.vehicleId
                // Without a vehicleId the tap emits nothing, so subscribers never see a
                // VehicleSelected with a null id.
                if (vehicleId != null) {
                    holder.adapter.stopSelections.onNext(
                        VehicleSelected(
                            vehicleId = vehicleId,
                            routeName = item.routeName,
                            destination = item.destination
                        )
                    )
                }
            }
        }
        return Unit
    }
}

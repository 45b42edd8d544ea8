/*
 * Turns a tap on a single arrival row into a VehicleSelected event with vehicle id, route name and
 * destination on the stopSelections stream. The receiver must be a SingleViewHolder.
 */
package travel.ticketless.app.activities.main.travel.map.infoPanel.arrivals

import app.agencyinfo.transforms.Arrival
import app.agencyinfo.transforms.VehicleSelected
import kotlin.jvm.internal.FunctionReferenceImpl

class SingleVehicleSelectClick(arity: Int, receiver: Any?, owner: Class<*>?, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    () -> Any? {
    override fun invoke(): Unit {
        val holder = this.receiver as SingleViewHolder
        // An unbound holder (-1) has no item to read, so nothing is sent.
        if (holder.bindingAdapterPosition != -1) {
            val item = holder.adapter.currentList.get(holder.bindingAdapterPosition)

            if (item is Arrival) {
                val vehicleId = item.vehicleId
                // Arrivals with a null vehicleId are skipped without emitting.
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

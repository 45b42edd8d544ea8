/*
 * Vehicle row labelled by the vehicle's display name, with optional distance text; it is never
 * selectable.
 */
package app.favourites.rows

import co.zenbevo.android.lib.dvd.model.VehicleDisplayModel

import travel.ticketless.app.ui.adapter.locatable.LocatableItemType

class VehicleItem(val vehicle: VehicleDisplayModel
                   , val distance:String?): LocatableItem(LocatableItemType.VEHICLE) {
    override fun getLabel(): String = vehicle.displayName
    val selectable: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VehicleItem) return false
        if (vehicle != other.vehicle) return false
        return distance == other.distance
    }

    /**
     * Also folds in the constant false flag, which equals skips. Because the flag is the same for
     * every instance, equal rows still hash alike.
     */
    override fun hashCode(): Int =
        (vehicle.hashCode() * 31 + distance.hashCode()) * 31 + selectable.hashCode()

    override fun toString(): String = "Vehicle(vehicle=$vehicle, distance=$distance, selectable=$selectable)"
}

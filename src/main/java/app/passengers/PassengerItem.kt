/*
 * Wraps one passenger model as a PASSENGER row. Equality, hash and text all come from the model
 * alone.
 */
package app.passengers

import co.zenbevo.android.lib.reservations_api.model.ReservationPassengerModel
import app.passengers.PassengerAdapter.PassengerItemType

class PassengerItem(val model: ReservationPassengerModel) : ListItem(PassengerItemType.PASSENGER) {

    /**
     * Two rows are equal exactly when their models are equal, which keeps this consistent with
     * hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PassengerItem) return false

        if (model != other.model) return false

        return true
    }

    override fun hashCode(): Int {
        return model.hashCode()
    }

    override fun toString(): String {
        return "Passenger(model=$model)"
    }
}

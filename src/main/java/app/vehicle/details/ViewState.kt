/*
 * Snapshot of the vehicle screen: a busy flag, live vehicle data, static details and an error,
 * each exposed as a JvmField and set once in init. equals accepts any ViewState, including
 * subclasses, through an is-check and compares the fields in declaration order. hashCode folds the
 * same four fields with 31 multipliers and 0 for null. toString lists all four fields.
 */
package app.vehicle.details

class ViewState(busy: Boolean,
                vehicleRealTime: VehicleRealTime?,
                vehicleDetails: VehicleDetails?,
                error: Throwable?) {
    @JvmField val busy: Boolean

    @JvmField val vehicleRealTime: VehicleRealTime?

    @JvmField val vehicleDetails: VehicleDetails?

    @JvmField val error: Throwable?
    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is ViewState) {
            return false
        }
        val that: ViewState = o
        if (busy != that.busy) {
            return false
        }
        // True when exactly one side is null, or when both are present and unequal.
        if (if (vehicleRealTime != null) that.vehicleRealTime == null || vehicleRealTime != that.vehicleRealTime else that.vehicleRealTime != null) {
            return false
        }
        // Throwable does not override equals, so unless a subclass does, two errors match only
        // when they are the same instance.
        return if (if (vehicleDetails != null) vehicleDetails != that.vehicleDetails else that.vehicleDetails != null) false else error == that.error
    }

    override fun hashCode(): Int {
        var result: Int
        result = busy.hashCode()
        result = 31 * result + if (vehicleRealTime != null) vehicleRealTime.hashCode() else 0
        result = 31 * result + if (vehicleDetails != null) vehicleDetails.hashCode() else 0
        result = 31 * result + if (error != null) error.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return ("ViewState("
                + "busy="
                + busy
                + ", vehicleRealTime="
                + vehicleRealTime
                + ", vehicleDetails="
                + vehicleDetails
                + ", error="
                + error
                + ")")
    }

    init {
        this.busy = busy
        this.vehicleRealTime = vehicleRealTime
        this.vehicleDetails = vehicleDetails
        this.error = error
    }
}

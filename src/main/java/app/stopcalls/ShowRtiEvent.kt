/*
 * An event carrying the stop whose live times are wanted. Equality compares the stops, and the
 * hash uses only the stop's primary code.
 */
package app.stopcalls

import co.zenbevo.android.lib.transit_api.model.TransitStopModel

class ShowRtiEvent(val stop: TransitStopModel) : StopCallsEvent() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShowRtiEvent) return false

        if (stop != other.stop) return false

        return true
    }

    override fun hashCode(): Int {
        return stop.primaryCode.hashCode()
    }

    override fun toString(): String {
        return "ShowRTI(stop=$stop)"
    }

}

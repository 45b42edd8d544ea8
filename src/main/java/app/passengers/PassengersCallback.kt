/*
 * Acts as a one-argument callback whose type picks how the untyped argument is applied to the
 * owner. Type 0 treats it as a passenger list for the fragment's adapter. Any other type treats it
 * as a Boolean auto-navigation flag for a DistanceFormatter.
 */
package app.passengers

import app.formatting.DistanceFormatter
import co.zenbevo.android.lib.reservations_api.model.ReservationPassengerModel
import travel.ticketless.app.activities.reserve.passengers.SelectPassengersFragment

class PassengersCallback(private val type : Int, private val owner : Any) : Function1<Any?, Unit> {
    override fun invoke(passengers: Any?) {
        when(type) {
            0 -> {
                // This cast checks only that the value is a List, not its element type.
                passengers as List<ReservationPassengerModel>
                (owner as SelectPassengersFragment).let { fragment ->
                    (fragment.adapter as PassengerAdapter).let { adapter ->
                        adapter.passengersSubject.onNext(passengers)
                        // The subject gets the list first, so clicks on the rebuilt rows start
                        // from this same list.
                        adapter.setPassengers(passengers)
                    }
                }
            }
            else -> {
                (passengers as Boolean).let { isAutoNavigating ->
                    (owner as DistanceFormatter).isAutoNavigating = isAutoNavigating
                }
            }
        }

    }
}

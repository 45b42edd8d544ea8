/*
 * Works as a one-argument function whose behavior is fixed by the index given at construction.
 * Index 0 takes a TripsRequest and navigates onward with it wrapped in ShowSelectOutboundArgs. Any
 * other index turns a passenger model into a localized plural string. DataCollectionObserver
 * builds it with index 0 to open trips and with index 1 to describe passengers.
 */
package yl

import androidx.navigation.Navigation
import app.main.handlers.DataCollectionBinding
import co.zenbevo.android.lib.reservations_api.model.ReservationPassengerModel
import co.zenbevo.android.lib.reservations_api.model.ReservationPassengerTypeModel
import travel.ticketless.app.R
import travel.ticketless.app.activities.reserve.TripsRequest
import travel.ticketless.app.activities.reserve.dataCollection.DataCollectionFragment

class DataCollectionMapper(
    private val fragment: DataCollectionFragment,
    private val index: Int
) : Function1<Any?, Any> {
    /**
     * The argument must match the index: 0 expects a TripsRequest and returns Unit, other indices
     * expect a ReservationPassengerModel and return the formatted string, and a mismatch throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any {
        return when (index) {
            0 -> {
                val request = p1 as TripsRequest
                val navController = Navigation.findNavController((fragment.coordinator as DataCollectionBinding).activity, 2131362750)
                // Navigation happens only while the current destination matches the fixed id, so a
                // late call from elsewhere is ignored.
                if (navController.currentDestination?.id == 2131362212) {
                    navController.navigate(ShowSelectOutboundArgs(request))
                }
                Unit
            }

            else ->
                (p1 as ReservationPassengerModel).count.let { quantity ->
                    when ((p1 as ReservationPassengerModel).type) {
                        // The count is passed twice: once to pick the plural form and once to fill
                        // the number in the format.
                        ReservationPassengerTypeModel.Adult ->
                            fragment.resources.getQuantityString(
                                R.plurals.data_collection_passengers_adults_format,
                                quantity,
                                quantity
                            )

                        ReservationPassengerTypeModel.Child ->
                            fragment.resources.getQuantityString(
                                R.plurals.data_collection_passengers_children_format,
                                quantity,
                                quantity
                            )
                    }
                }
        }
    }
}

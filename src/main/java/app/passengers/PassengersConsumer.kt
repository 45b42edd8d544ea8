/*
 * Consumes untyped values for the passenger fragment, with kind choosing the action. Kind 0
 * enables Continue only when at least one passenger is counted. Any other kind hands the list to
 * the ReserveViewModel and pops the navigation back stack.
 */
package app.passengers

import androidx.navigation.Navigation
import app.main.handlers.DataCollectionBinding
import app.reserve2.ReserveViewModel
import co.zenbevo.android.lib.reservations_api.model.ReservationPassengerModel
import io.reactivex.rxjava3.functions.Consumer
import travel.ticketless.app.R
import travel.ticketless.app.activities.reserve.passengers.SelectPassengersFragment

class PassengersConsumer(private val fragment: SelectPassengersFragment, private val kind: Int) :
    Consumer<Any> {
    override fun accept(passengers: Any) {
        when (kind) {

            (0) -> {
                // This cast checks only List, not its element type.
                passengers as List<ReservationPassengerModel>

                fragment.binding.btnContinue.run {
                    // For example, counts 0 and 0 leave Continue disabled, while counts 1 and 0
                    // enable it.
                    isEnabled = passengers.sumBy { it.count } > 0
                }
            }



            else -> {
                (passengers as List<ReservationPassengerModel>).run {
                    (fragment.viewModel as ReserveViewModel).run {
                        // The list is published before the fragment pops the back stack, through
                        // the nav controller at R.id.host in the coordinator's activity.
                        passengersSubject.onNext(passengers)
                        (fragment.coordinator as DataCollectionBinding).activity.run { Navigation.findNavController(this, R.id.host) }.run { popBackStack() }
                    }
                }
            }


        }
    }
}

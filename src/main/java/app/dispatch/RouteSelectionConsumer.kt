/*
 * Handles route-screen events for a SelectRouteFragment in one of two modes fixed by kind. Kind 0
 * treats the event as a chosen route, publishes it on the view model and leaves the screen. Any
 * other kind ignores the event and reloads routes.
 */
package app.dispatch

import androidx.navigation.Navigation
import app.reserve2.ReserveViewModel
import co.zenbevo.android.lib.reservations_api.model.ReservableRouteModel
import io.reactivex.rxjava3.functions.Consumer
import travel.ticketless.app.activities.reserve.route.SelectRouteFragment
import java.util.Optional

class RouteSelectionConsumer(
    private val fragment: SelectRouteFragment,
    private val kind: Int
) : Consumer<Any> {

    override fun accept(o: Any) {
        when (kind) {
            0 -> {
                with(fragment) {
                    // Throws ClassCastException if a kind-0 consumer receives anything but a
                    // ReservableRouteModel.
                    val model = o as ReservableRouteModel
                    (viewModel as ReserveViewModel).apply {
                        routeSubject.onNext(Optional.of(model))
                        stopsSubject.onNext(Optional.empty())
                    }
                    Navigation.findNavController(requireActivity(), 2131362750).popBackStack()
                }
            }
            else -> {
                with(fragment) {
                    (viewModel as ReserveViewModel).loadRoutes()
                }
            }
        }
    }
}

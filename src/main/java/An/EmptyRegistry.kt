package An

import arrivals.ArrivalRequest
import arrivals.ArrivalsTracker
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import travel.ticketless.app.ui.icons.TicketlessTransitIcon

/**
 * The arrivals tracker of the top-level module where no live tracking runs
 * (travel.ticketless.app.SingleDefinition20, bound as [ArrivalsTracker] by app.di.ModuleDsl case 0):
 * never active, tracks nothing and always shows no tracked arrival.
 */
class EmptyRegistry : ArrivalsTracker {

    override fun isActive(): Boolean = false

    override fun observeSelection(): Observable<Optional<ArrivalRequest>> = Observable.just(Optional.empty())

    override fun startTracking(
        stopId: String,
        arrivalId: String?,
        stopName: String?,
        isScheduled: Boolean,
        isDeparture: Boolean,
        icon: TicketlessTransitIcon?,
    ) {
    }

    override fun stopTracking() {
    }

    override fun refresh() {
    }
}

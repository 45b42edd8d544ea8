package arrivals

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import travel.ticketless.app.ui.icons.TicketlessTransitIcon

/** Live tracking of one arrival at a stop, run by the live monitoring service. */
interface ArrivalsTracker {
    /** Whether live tracking is enabled for this client. */
    fun isActive(): Boolean

    /** The arrival being tracked, or empty when none is. */
    fun observeSelection(): Observable<Optional<ArrivalRequest>>

    fun startTracking(
        stopId: String,
        arrivalId: String?,
        stopName: String?,
        isScheduled: Boolean,
        isDeparture: Boolean,
        icon: TicketlessTransitIcon?,
    )

    fun stopTracking()

    /** Publishes the tracked arrival again. */
    fun refresh()
}

package app.reservations

import androidx.lifecycle.LifecycleOwner
import travel.ticketless.app.ui.icons.TicketlessTransitIcon

/** The main screen's live-tracking hooks: the stop being tracked, bound to a lifecycle. */
interface ReservationsView {
    fun trackStop(stopId: String, stopName: String?, primaryCode: String?, follow: Boolean, focus: Boolean, icon: TicketlessTransitIcon)

    fun stopTracking()

    fun trackNextStop(vehicleId: String)

    fun observeLifecycle(lifecycleOwner: LifecycleOwner)
}

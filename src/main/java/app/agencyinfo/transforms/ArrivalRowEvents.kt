package app.agencyinfo.transforms

import arrivals.ArrivalsEvent
import travel.ticketless.app.ui.icons.TicketlessTransitIcon

/** A tracked row's stop-monitoring tap (the rows' *MoreClick): ends the live monitoring. */
object ShowMoreAction : ArrivalsEvent()

/**
 * A row's watch action (the rows' *StopSelectClick): live monitoring of arrival [itemId] at the stop,
 * as the navigator's onStopSelected hands it to the tracker ([makeVisible] is its scheduled flag,
 * set by the timetable rows, [isStart] its departure flag).
 */
data class StopSelected(
    val stopId: String,
    val itemId: String,
    val stopName: String?,
    val makeVisible: Boolean = false,
    val iconDrawable: TicketlessTransitIcon,
    val isStart: Boolean = false,
) : ArrivalsEvent()

/** A row's next-stop action (the rows' *VehicleSelectClick): follows the row's vehicle. */
data class VehicleSelected(val vehicleId: String, val routeName: String, val destination: String) : ArrivalsEvent()

/** The scheduled row under the name its clicks use. */
typealias ScheduledArrivalItem = ScheduledArrival

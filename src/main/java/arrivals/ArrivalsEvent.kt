package arrivals

import app.agencyinfo.transforms.ArrivalItem
import co.zenbevo.android.lib.dvd.model.VehicleDirectionModel
import co.zenbevo.android.lib.transit_api.model.TransitRouteModel
import java.time.ZonedDateTime
import travel.ticketless.app.ui.icons.TicketlessTransitIcon

/** What the user asked for on the arrivals list of a stop. */
abstract class ArrivalsEvent

/** An arrival row was opened; [origin] names the screen it was opened from. */
data class DetailsEvent(val item: ArrivalItem, val origin: String) : ArrivalsEvent()

/** A reminder was asked for the arrival of [routeId] (trip [tripId]) at [stopId]. */
data class ReminderEvent(
    val stopId: String,
    val routeId: String,
    val tripId: String?,
    val arrivalTime: ZonedDateTime,
    val isRealTime: Boolean,
    val icon: TicketlessTransitIcon?,
) : ArrivalsEvent()

/** The arrivals panel was closed. */
object DismissEvent : ArrivalsEvent()

/** The calling points of an arrival's trip were asked for; without [tripId] they can't be shown. */
data class StopCallsEvent(
    val tripId: String?,
    val routeId: String,
    val routeColor: Int?,
    val textColor: Int?,
    val headsign: String,
    val realTime: Boolean,
    val direction: VehicleDirectionModel?,
    val vehicleId: String?,
) : ArrivalsEvent()

/** The route of an arrival was opened. */
data class RouteEvent(val route: TransitRouteModel) : ArrivalsEvent()

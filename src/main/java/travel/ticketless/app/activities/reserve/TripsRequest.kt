/*
 * Defines a parcelable bundle of one trip search: route, direction, origin and destination stops,
 * departure time, an optional return time and the passenger list, so it can be passed between
 * Android components.
 */
package travel.ticketless.app.activities.reserve

import android.os.Parcelable
import co.zenbevo.android.lib.reservations_api.model.ReservableRouteModel
import co.zenbevo.android.lib.reservations_api.model.ReservableStopModel
import co.zenbevo.android.lib.reservations_api.model.ReservationDirectionModel
import co.zenbevo.android.lib.reservations_api.model.ReservationPassengerModel
import java.time.ZonedDateTime

@kotlinx.parcelize.Parcelize
data class TripsRequest(
    val route: ReservableRouteModel,
    val direction: ReservationDirectionModel,
    val origin: ReservableStopModel,
    val destination: ReservableStopModel,
    val departing: ZonedDateTime,
    val returning: ZonedDateTime?,
    val passengers: List<ReservationPassengerModel>
) : Parcelable

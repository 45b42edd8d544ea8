/*
 * Describes what the map's route manager is given: a Route holds an ordered list of stops, an
 * optional selected stop id, polylines as strings and an optional color. Stop wraps either a
 * transit stop model or a calendar stop model. It exposes their location, id and name through one
 * shared surface, so callers never need to branch on the kind. Both stop kinds and the route can
 * be written to a Parcel.
 */
package travel.ticketless.app.ui.googleMap

import android.os.Parcel
import android.os.Parcelable
import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.transit_api.model.TransitRouteCalendarStopModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import kotlinx.parcelize.Parcelize

class GoogleMapContract {
    class RouteManager {
        /**
         * Sealed, so each `when` below is exhaustive without an `else`; adding a subclass means
         * adding a branch to all three getters.
         */
        sealed class Stop : Parcelable {
            val location: LocationModel
                get() =
                    when (this) {
                        is TransitStop -> transitStop.location
                        is CalendarStop -> calendarStop.location
                    }
            /**
             * A transit stop supplies its primaryCode and a calendar stop its stopId, so one
             * property serves both kinds.
             */
            val id: String
                get() =
                    when (this) {
                        is TransitStop -> transitStop.primaryCode
                        is CalendarStop -> calendarStop.stopId
                    }
            val name: String?
                get() =
                    when (this) {
                        is TransitStop -> transitStop.name
                        is CalendarStop -> calendarStop.name
                    }

            data class TransitStop(val transitStop: TransitStopModel) : Stop() {
                override fun describeContents() = 0
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    // Only the wrapped model is written, so the matching creator must read back
                    // exactly that single Parcelable.
                    dest.writeParcelable(transitStop, flags)
                }
                companion object {
                    @JvmField
                    val CREATOR = TransitStopCreator()
                }
            }

            data class CalendarStop(val calendarStop: TransitRouteCalendarStopModel) : Stop() {
                override fun describeContents() = 0
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeParcelable(calendarStop, flags)
                }
                companion object {
                    @JvmField
                    val CREATOR = CalendarStopCreator()
                }
            }
        }

        @Parcelize
        data class Route(
            val stopList: List<Stop>,
            val selectedStopId: String?,
            val routePolylines: List<String>,
            val routeColor: Int?,
        ) : Parcelable
    }
}

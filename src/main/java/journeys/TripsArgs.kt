package journeys

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import co.zenbevo.android.lib.reservations_api.model.ReservableTripModel
import travel.ticketless.app.activities.reserve.TripsRequest

/**
 * The inbound trip picker's (SelectInboundFragment) arguments, under the keys ShowSelectInbound puts
 * them: the trips request and the outbound trip already chosen. Both are required.
 */
data class TripsArgs(val trips: TripsRequest, val outboundTrip: ReservableTripModel) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TripsArgs {
            bundle.classLoader = TripsArgs::class.java.classLoader
            return TripsArgs(
                BundleCompat.getParcelable(bundle, "tripsRequest", TripsRequest::class.java)
                    ?: throw IllegalArgumentException("Required argument \"tripsRequest\" is missing or null"),
                BundleCompat.getParcelable(bundle, "outboundTrip", ReservableTripModel::class.java)
                    ?: throw IllegalArgumentException("Required argument \"outboundTrip\" is missing or null"),
            )
        }
    }
}

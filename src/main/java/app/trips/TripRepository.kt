package app.trips

import co.zenbevo.android.lib.trips.models.PassengerTripListModel
import io.reactivex.rxjava3.core.Single
import java.time.ZonedDateTime

/**
 * The pass service in the role the main module also registers it under
 * (app.routeinformation.internal.ConfigLambda 25), and the trip history view model's repository.
 */
interface TripRepository {
    /** One page of the user's past trips: those before [lowerLimit] (the newest when null), at most [upperLimit] of them. */
    fun load(lowerLimit: ZonedDateTime?, upperLimit: Int?): Single<PassengerTripListModel>
}

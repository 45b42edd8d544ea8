package trips

import account.AccountProvider
import app.overlay.OverlayRepository
import app.trips.TripRepository
import co.zenbevo.android.lib.trips.models.PassengerTripListModel
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * The trips module's repository over the trips API [service] (app.di.definitions.ModuleLambda 25
 * registers it; its options, app.ui.wiring.ModuleLambda 27, also bind it as OverlayRepository), and
 * the trip history's [TripRepository]: pages of the signed-in user's trips, asked with their token.
 */
class TripsRepository(@JvmField val service: TripsStorage, @JvmField val accounts: AccountProvider) : OverlayRepository, TripRepository {
    override fun load(lowerLimit: ZonedDateTime?, upperLimit: Int?): Single<PassengerTripListModel> =
        accounts.authorizedSingle {
            service.fetchTrips(it.token.getAuthorizationHeader(), lowerLimit?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME), upperLimit)
                .map<Any> { trips -> trips }
        }.map { it as PassengerTripListModel }.subscribeOn(Schedulers.io())
}

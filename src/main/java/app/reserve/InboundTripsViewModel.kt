package app.reserve

import app.result.BasketResult
import app.settings.AppSettingsProvider
import co.zenbevo.android.lib.reservations_api.model.ReservableTripModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.time.Clock
import java.time.ZonedDateTime
import reservations.ReservationsApi
import travel.ticketless.app.activities.reserve.TripsRequest

/**
 * The inbound (return) trip picker's view model; ReserveActivity's scope also binds it as
 * [ClockedBase], the type SelectInboundFragment asks for. Its trips run on the request's return day,
 * beside the outbound trip already chosen.
 */
class InboundTripsViewModel(
    settings: AppSettingsProvider,
    reservationsApi: ReservationsApi,
    clock: Clock,
) : ClockedBase(settings, reservationsApi, clock) {

    val outboundTrip: BehaviorSubject<ReservableTripModel> = BehaviorSubject.create()

    val loading: Observable<Boolean> get() = trips.map { it is BasketResult.LoadingState }

    /** True once trips are held (loaded, or kept from before while a load runs or fails). */
    val tripsLoaded: Observable<Boolean> get() = trips.map { it.data != null }

    override fun tripDate(request: TripsRequest): ZonedDateTime = TripDateExtractor.INSTANCE.apply(request) as ZonedDateTime
}

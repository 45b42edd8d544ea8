package app.subjects

import androidx.lifecycle.ViewModel
import app.result.BasketResult
import app.settings.AppSettingsProvider
import co.zenbevo.android.lib.reservations_api.model.ReservableRouteModel
import co.zenbevo.android.lib.reservations_api.model.ReservableStopModel
import co.zenbevo.android.lib.reservations_api.model.ReservationDirectionModel
import co.zenbevo.android.lib.reservations_api.model.ReservationPassengerModel
import co.zenbevo.android.lib.reservations_api.model.ReservationQuoteResultModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.time.Clock
import java.time.ZonedDateTime
import java.util.Optional
import reservations.ReservationsApi

/**
 * What the reserve flow's trip pickers share: the day asked for, the passenger count and the trips
 * found for a route, direction, stops, day and passengers (loading, loaded or failed).
 */
abstract class SubjectHolder(
    val settings: AppSettingsProvider,
    val reservationsApi: ReservationsApi,
    val clock: Clock,
) : ViewModel() {

    val compositeDisposable = CompositeDisposable()

    val departureTime: BehaviorSubject<ZonedDateTime> = BehaviorSubject.create()

    val returnTime: BehaviorSubject<Optional<ZonedDateTime>> = BehaviorSubject.createDefault(Optional.empty())

    val passengerCount: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)

    /** Seeded as loading without data; a new load keeps the trips held so far while it runs. */
    val trips: BehaviorSubject<BasketResult<ReservationQuoteResultModel>> =
        BehaviorSubject.createDefault(BasketResult.LoadingState(null))

    fun setDepartureTime(departing: ZonedDateTime, returning: ZonedDateTime?) {
        departureTime.onNext(departing)
        returnTime.onNext(Optional.ofNullable(returning))
    }

    /** The trips of [date]'s day, as that day falls in the clock's zone. */
    fun loadTrips(
        route: ReservableRouteModel,
        direction: ReservationDirectionModel,
        origin: ReservableStopModel,
        destination: ReservableStopModel,
        date: ZonedDateTime,
        passengers: List<ReservationPassengerModel>,
    ) {
        trips.onNext(BasketResult.LoadingState(trips.value?.data))
        val day = date.withZoneSameInstant(clock.zone).toLocalDate()
        compositeDisposable.add(
            reservationsApi.fetchQuote(route, direction, origin, destination, day, passengers)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { trips.onNext(BasketResult.AlertsLoading(it)) },
                    { trips.onNext(BasketResult.ErrorState(trips.value?.data, it)) },
                ),
        )
    }

    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }
}

package app.subjects

import androidx.lifecycle.ViewModel
import app.result.BasketResult
import app.settings.AppSettingsProvider
import co.zenbevo.android.lib.reservations_api.model.ReservableRouteModel
import co.zenbevo.android.lib.reservations_api.model.ReservableStopModel
import co.zenbevo.android.lib.reservations_api.model.ReservationDirectionModel
import co.zenbevo.android.lib.reservations_api.model.ReservationPassengerModel
import app.settings.reservationSettings
import co.zenbevo.android.lib.reservations_api.model.ReservableTripModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.time.Clock
import java.time.ZonedDateTime
import java.util.Optional
import reservations.ReservationsApi
import travel.ticketless.app.activities.reserve.TripsRequest
import travel.ticketless.app.activities.reserve.trips.TripDateRange

/**
 * What the reserve flow's trip pickers share: the request a picker was opened with, the day asked for
 * (picked in its date tabs), the passenger count and the trips found for a route, direction, stops,
 * day and passengers (loading, loaded or failed).
 */
abstract class SubjectHolder(
    val settings: AppSettingsProvider,
    val reservationsApi: ReservationsApi,
    val clock: Clock,
) : ViewModel() {

    val compositeDisposable = CompositeDisposable()

    /** Counts trip loads; only the latest one may publish its outcome. Guarded by [trips]. */
    private var tripsLoad = 0

    val departureTime: BehaviorSubject<ZonedDateTime> = BehaviorSubject.create()

    val returnTime: BehaviorSubject<Optional<ZonedDateTime>> = BehaviorSubject.createDefault(Optional.empty())

    val passengerCount: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)

    /** Seeded as loading without data; a new load keeps the trips held so far while it runs. */
    val trips: BehaviorSubject<BasketResult<List<ReservableTripModel>>> =
        BehaviorSubject.createDefault(BasketResult.LoadingState(null))

    val tripsRequest: BehaviorSubject<TripsRequest> = BehaviorSubject.create()

    val dateSelected: PublishSubject<ZonedDateTime> = PublishSubject.create()

    /** The day of [request] this picker's trips run on (the outbound or the return leg's). */
    abstract fun tripDate(request: TripsRequest): ZonedDateTime

    /**
     * The picker's date tabs: each day reservations are taken for (reservationSettings' window from
     * today, at the start of the day in the clock's zone), with the request's day selected.
     */
    val dateRange: Observable<TripDateRange>
        get() = tripsRequest.map { request ->
            val today = ZonedDateTime.now(clock).toLocalDate()
            val window = settings.reservationSettings()
            val days = (window.minDaysAhead()..window.maxDaysAhead()).mapTo(ArrayList()) {
                today.plusDays(it.toLong()).atStartOfDay(clock.zone)
            }
            TripDateRange(days, tripDate(request))
        }

    /** The row of the loaded trips shown selected: the first trip leaving at or after the time asked for, else -1. */
    val selectedDate: Observable<Int>
        get() = Observables.combineLatest(trips, departureTime) { result, time ->
            (result.data as? List<*>)?.indexOfFirst { !(it as ReservableTripModel).departureTime.isBefore(time) } ?: -1
        }

    init {
        compositeDisposable.add(
            dateSelected.subscribe { day ->
                departureTime.onNext(day)
                refreshTrips()
            },
        )
    }

    /** Loads the trips of the current request again, for the day last asked for. */
    fun refreshTrips() {
        val request = tripsRequest.value ?: return
        loadTrips(
            request.route,
            request.direction,
            request.origin,
            request.destination,
            departureTime.value ?: tripDate(request),
            request.passengers,
        )
    }

    fun setDepartureTime(departing: ZonedDateTime, returning: ZonedDateTime?) {
        departureTime.onNext(departing)
        returnTime.onNext(Optional.ofNullable(returning))
    }

    /** The trips quoted for [date]'s day, as that day falls in the clock's zone. */
    fun loadTrips(
        route: ReservableRouteModel,
        direction: ReservationDirectionModel,
        origin: ReservableStopModel,
        destination: ReservableStopModel,
        date: ZonedDateTime,
        passengers: List<ReservationPassengerModel>,
    ) {
        val load = synchronized(trips) {
            trips.onNext(BasketResult.LoadingState(trips.value?.data))
            ++tripsLoad
        }
        val day = date.withZoneSameInstant(clock.zone).toLocalDate()
        compositeDisposable.add(
            reservationsApi.fetchQuote(route, direction, origin, destination, day, passengers)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { synchronized(trips) { if (load == tripsLoad) trips.onNext(BasketResult.AlertsLoading(it.trips)) } },
                    { synchronized(trips) { if (load == tripsLoad) trips.onNext(BasketResult.ErrorState(trips.value?.data, it)) } },
                ),
        )
    }

    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }
}

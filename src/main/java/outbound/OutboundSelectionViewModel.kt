package outbound

import app.settings.AppSettingsProvider
import app.subjects.SubjectHolder
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.time.Clock
import java.time.ZonedDateTime
import reservations.ReservationsApi
import travel.ticketless.app.activities.reserve.TripsRequest

/**
 * The outbound trip picker (SelectOutboundFragment) as it sees its view model: the request it was
 * opened with, and the day picked in its date tabs, whose trips are then loaded.
 */
abstract class OutboundSelectionViewModel(
    settings: AppSettingsProvider,
    reservationsApi: ReservationsApi,
    clock: Clock,
) : SubjectHolder(settings, reservationsApi, clock) {

    val tripsRequest: BehaviorSubject<TripsRequest> = BehaviorSubject.create()

    val dateSelected: PublishSubject<ZonedDateTime> = PublishSubject.create()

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
            departureTime.value ?: request.departing,
            request.passengers,
        )
    }
}

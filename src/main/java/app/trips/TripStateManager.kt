/*
 * Holds the current trip record and updates it from trip events. On creation it loads the saved
 * record from the user store and registers itself with each tracker. Each handled event then takes
 * one location fix on the io scheduler, reaches the passenger-events manager as a check-in or
 * check-out, and the store's record for it becomes the new current trip.
 */
package app.trips

import app.checkin.PassengerEventsManager
import app.settings.AppSettingsProvider
import app.store.StoreRegistry
import app.time.Clock2 as TimeSource
import app.trip.events.TripEvent
import app.trip.events.TripEventConverter as TripRecordSerializer
import app.trip.events.TripRecord
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import co.zenbevo.android.lib.persistence.store.StoreManager.StoreType
import java.util.Optional

class TripStateManager(
    internal val tripStore: TravelTokenListProgressContent,
    internal val locationSource: TripLocationSource,
    internal val passengerEvents: PassengerEventsManager,
    internal val configProvider: AppSettingsProvider,
    internal val preferences: ServerPreferenceRequestSource,
    internal val fareStore: StoreRegistry,
    internal val clockSource: TimeSource,
    internal val sessionStore: AuthenticationPersistence,
    trackers: Iterable<TripTracker>,
) : TripEventHandler {

    internal val currentTrip = BehaviorSubject.create<Optional<TripRecord>>().apply {
        // Seeded at once, so a new subscriber gets the saved trip, or an empty Optional when
        // nothing is stored under the key.
        onNext(Optional.ofNullable(fareStore.getStore(StoreType.USER).get("CURRENT_TRIP", TripRecordSerializer) as TripRecord?))
    }

    private val compositeDisposable = CompositeDisposable()

    /**
     * Runs after currentTrip is set, so a tracker that subscribes during trackTrip already sees
     * the stored value.
     */
    init {
        for (tracker in trackers) {
            tracker.trackTrip(this)
        }
    }

    override fun handleTripEvent(event: TripEvent) {
        // Any failure, such as no location or a rejected fix, ends in the empty onError, so
        // currentTrip keeps its value and no check-in or check-out is sent.
        compositeDisposable.add(
            Observable.just(event)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .flatMapSingle { trip ->
                    locationSource.location.firstOrError()
                        // Fixes less accurate than the configured limit are rejected.
                        .doOnSuccess { location ->
                            check(location.accuracy <= configProvider.client.locationAccuracyMetres)
                        }
                        .map(TripMapper(trip))
                }
                .doOnNext(TripEventConsumer(this))
                .map { trip -> Optional.ofNullable(tripStore.recordFor(trip)) }
                .subscribeBy(onError = { }, onNext = { current -> currentTrip.onNext(current) }),
        )
    }
}

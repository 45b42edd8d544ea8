package app.trips

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.Clock
import java.util.concurrent.TimeUnit

class TripStateWatcher(private val scope: ConfigManager, val clock: Clock) : TripTracker {
    private val compositeDisposable = CompositeDisposable()

    override fun trackTrip(trip: TripStateManager) {
        compositeDisposable.add(
            trip.currentTrip.hide()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .switchMap { current ->
                    val event = current.orElse(null)?.event
                    // Only a started trip arms a timer. switchMap drops the previous timer
                    // whenever currentTrip emits, so an ended or replaced trip never fires.
                    if (event is StartEvent) {
                        // Emits the start event once, after the remaining trip time.
                        Observable.timer(scope.remainingTripMillis(event, clock), TimeUnit.MILLISECONDS)
                            .map { event }
                    } else {
                        Observable.empty()
                    }
                }
                .subscribe(
                    TripStateWatcherObserver(trip, this),
                ),
        )
    }
}

/*
 * Gives access to the trip stored under the saved_trip key in the global store, both as a live
 * stream and as a one-off read of its payload. Both reads cast storeManager to StoreRegistry and
 * decode with TripDataSerializer. On construction it also subscribes to the analytics tracker's
 * state stream, switching on each distinct state to the stream built by TaskDispatcher and passing
 * what it emits to a NextValueHandler bound to this repository.
 */
package app.trips2

import analytics.AnalyticsTracker
import app.banner.DispatchFunction as NextValueHandler
import app.contracts.ArrivalSettings
import app.crypto.TaskDispatcher
import app.settings.AppSettingsProvider
import app.store.StoreRegistry
import co.zenbevo.android.lib.persistence.store.StoreManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.time.Clock
import java.util.Optional
import travel.ticketless.app.activities.stopCalls.StopCallsContract
import travel.ticketless.app.usecase.savedTrip.SavedTripUseCase.TripData

class SavedTripRepository(
    storage: ArrivalSettings,
    tripSource: AppSettingsProvider,
    analytics: AnalyticsTracker,
    clock: Clock
) {
    val clock: Clock

    val storeManager: ArrivalSettings

    val tripSource: AppSettingsProvider

    /**
     * The fields are assigned before the subscription starts, since both the dispatcher and the
     * handler receive this repository.
     */
    init {
        this.clock = clock
        this.storeManager = (storage)
        this.tripSource = tripSource
        val disposables = CompositeDisposable()
        // Because of switchMap, the stream built for the previous state is dropped as soon as a
        // new distinct state arrives, so only the latest state's work reaches the handler.
        val source = analytics.stateSubject.distinctUntilChanged().distinctUntilChanged().switchMap(TaskDispatcher(20, this))
        disposables.add(source.subscribeBy(onNext = NextValueHandler(16, this)::invoke))
    }

    companion object

    /** The trip stored under saved_trip as it changes; empty while none is stored. */
    val tripState: Observable<Optional<Any>>
        get() = (storeManager as StoreRegistry).getStore(StoreManager.StoreType.GLOBAL)
            .observe("saved_trip", TripDataSerializer)

    /**
     * Returns null when nothing is stored under saved_trip; otherwise returns the payload of the
     * decoded TripData.
     */
    fun loadPayload(): StopCallsContract.Payload? {
        val data = (storeManager as StoreRegistry).getStore(StoreManager.StoreType.GLOBAL)
            .get("saved_trip", TripDataSerializer) as TripData?
        return data?.payload
    }
}

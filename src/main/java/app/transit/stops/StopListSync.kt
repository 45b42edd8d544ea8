/*
 * Turns stop queries pushed into stopsSubject into states published on stateSubject, and writes
 * fetched stop lists to the room store. Each query first passes through MarkerCacheConsumer and is
 * then switch-mapped by TypedDelegate, all on the io scheduler.
 */
package app.transit.stops

import app.common.TypedDelegate
import co.zenbevo.android.lib.transit_api.impl.room.ZenbeVoTransitRoomStore
import co.zenbevo.android.lib.transit_api.model.TransitStopListModel
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import result.AlertsLoading
import stopquery.MapBounds
import stopquery.RouteTimetable

class StopListSync(
    val repository: TransitStopRepository,
) : RouteTimetable {
    val stopsSubject: BehaviorSubject<Any> = BehaviorSubject.create()

    /**
     * Starts with a loading state holding an empty list, so any subscriber gets a value at once.
     */
    val stateSubject: BehaviorSubject<Any> = BehaviorSubject.createDefault(
        AlertsLoading(
            TransitStopListModel(emptyList()),
        ),
    )

    init {
        val scheduler = Schedulers.io()
        stopsSubject
            .subscribeOn(scheduler)
            .observeOn(scheduler)
            .doOnNext(MarkerCacheConsumer(this, 0))
            .switchMap(TypedDelegate(repository, 15, this) as Function<Any, ObservableSource<Any>>)
            .subscribe(stateSubject)
    }

    /**
     * A null bounding box is passed on as null. After the store write completes, SideEffectAction
     * runs with the saved list.
     */
    fun saveStops(stopList: TransitStopListModel, boundingBox: MapBounds?) {
        val repo = repository
        val completable = (repo.store as ZenbeVoTransitRoomStore)
            .saveStops(stopList, boundingBox?.toLocationBounds())
        val scheduler = Schedulers.io()
        val disposable = completable
            .subscribeOn(scheduler)
            .observeOn(scheduler)
            .doOnComplete(
                SideEffectAction(this, 0, stopList),
            )
            .subscribe()
        // The subscription is kept in the repository's CompositeDisposable, so disposing that
        // container also stops saves still in progress.
        repo.disposables.add(disposable)
    }
}

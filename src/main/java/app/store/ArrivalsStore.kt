package app.store

import app.di.modules2.LocationSource
import app.infopanel.ActivityNavigator
import app.infopanel.PanelItem
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import stopdetails.StopDetailsSource

/**
 * The item the info panel of one activity scope shows: the last one selected, replayed to each
 * new observer.
 */
class ArrivalsStore(val locationSource: LocationSource) : ActivityNavigator, StopDetailsSource {
    val data: BehaviorSubject<PanelItem> = BehaviorSubject.create()

    /** Each signal publishes the selected item again, so its observers load it anew. */
    val refreshes: PublishSubject<Any> = PublishSubject.create<Any>().also { signals ->
        signals.subscribe { data.value?.let(data::onNext) }
    }

    override fun selectTransitStop(item: PanelItem) {
        data.onNext(item)
    }

    override fun observeUserLocations(): Observable<PanelItem> = data.hide()
}

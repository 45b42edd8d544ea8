package app.store

import app.di.modules2.LocationSource
import app.infopanel.ActivityNavigator
import app.infopanel.PanelItem
import app.infopanel.TransitStopItem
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

    /** A stop among the saved stops (the [locationSource]'s favourites) is selected as saved, under its saved name. */
    override fun selectTransitStop(item: PanelItem) {
        val favourite = (item as? TransitStopItem)?.takeUnless { it.isFavourite }
            ?.let { stop -> locationSource.getFavouriteTransitStops().firstOrNull { it.stop.primaryCode == stop.stop.primaryCode } }
        data.onNext(favourite?.let { (item as TransitStopItem).copy(isFavourite = true, customName = it.favourite.name) } ?: item)
    }

    override fun observeUserLocations(): Observable<PanelItem> = data.hide()
}

/*
 * Routes a tapped map item to a selection in the map view model: transit stops, places and custom
 * locations are first fetched by marker id on the IO scheduler, while vehicles and plain map
 * clicks are selected at once. Each fetch subscription is added to the model's subscription
 * container, which holds it from then on.
 */
package travel.ticketless.app.activities.main.travel.map

import app.map.layers.MapEventHandler as LoadErrorHandler
import app.map.layers.RxFunctions
import app.events.EventParams
import app.infopanel.AgencyCustomItem
import co.zenbevo.android.lib.agencies_api.model.AgencyCustomLocationModel
import mapitems.NoSelectionItem
import app.infopanel.PlaceItem
import app.infopanel.VehicleItem
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import mapmarker.CustomLocation
import mapmarker.MapClickEvent
import mapmarker.MapItem
import mapmarker.Place
import mapmarker.Transit
import mapmarker.Vehicle
import app.util2.ObservableCombiner

// Selects the tapped map item in the view model, then logs that the transit panel was opened.
class MapEventHandler(private val fragment: MapFragment) : (MapItem) -> Unit {
    override fun invoke(item: MapItem) {
        val model = fragment.viewModel
        val disposables = model.subscriptions

        // Each fetch keeps only the first emission, so an empty source fails with
        // NoSuchElementException and goes, like any load error, to the error handler with that
        // branch's own code. Because observeOn also uses the IO scheduler, the success callbacks
        // make the selection on a background thread.
        when (item) {
            is Transit -> disposables.add(ObservableCombiner.transform(model.transitStopApi.stopsByPrimaryCode(item.mapMarker.itemId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io()))
                    .firstOrError()
                    .subscribeBy(onError = LoadErrorHandler(model, 12), onSuccess = model::selectTransitStop))
            is Place -> disposables.add(model.trafficRepository.getPlaceById(item.mapMarker.itemId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .firstOrError()
                    .subscribeBy(onError = LoadErrorHandler(model, 13), onSuccess = {
                        model.transitStopSelector.selectTransitStop(PlaceItem(it, false, null))
                    }))
            is CustomLocation -> disposables.add(model.locationProvider.getCustomLocation(item.mapMarker.itemId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .firstOrError()
                    .map(RxFunctions.AGENCY_LOCATION_MAPPER)
                    .subscribeBy(onError = LoadErrorHandler(model, 14), onSuccess = {
                        model.transitStopSelector.selectTransitStop(AgencyCustomItem(it as AgencyCustomLocationModel, null, false))
                    }))
            is Vehicle -> model.transitStopSelector.selectTransitStop(VehicleItem(item.mapMarker))
            is MapClickEvent -> model.transitStopSelector.selectTransitStop(NoSelectionItem)
        }

        // This runs as soon as the subscriptions are set up, so it logs before any fetch
        // completes, and it also logs for map clicks and for item types that no branch matches.
        fragment.session.log(EventParams(22), "transit_panel_opened")
    }
}

/*
 * Turns a MapQueryArea into a different result depending on mode. Mode 0 returns an Observable of
 * custom locations inside the area's bounding box, built over the custom_location table, run on
 * the io scheduler and passed with the area bounds to RepositoryMapFunction. Mode 1 decides
 * whether the area needs a new query, reports the loading state through loadingSubject, and
 * returns an Optional that is empty when no query is needed. Any other mode returns true when
 * zoomed out past the stops threshold.
 */
package app.map.layers

import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import app.agencies.query.CustomLocationRepository
import app.agencies.query.AgencyModelMapper
import app.agencies.query.AgencyQueryCallable
import optionals.toOptional
import roomrx.RxQueries
import rxfunctions.RepositoryMapFunction
import sqlite.QueryPool
import transitstore.LocationBounds
import travel.ticketless.app.activities.main.travel.map.MapViewModel
import travel.ticketless.app.ui.googleMap.model.MapQueryArea
import util.minimumStopsZoom
import app.settings.minimumZoom
import java.util.Optional

internal class MapAreaFunction(
    private val mapScreen: MapViewModel, private val mode: Int
) : Function<Any, Any> {

    override fun apply(mapArea: Any): Any {
        return when (mode) {

            0 -> {
                mapArea as MapQueryArea

                // The comparison is inclusive: with a threshold of 15, zoom 15 counts as zoomed
                // in.
                val isZoomedIn = mapArea.zoomLevel >= minimumStopsZoom(mapScreen.settings)
                val bounds = LocationBounds(
                    mapArea.minLatitude,
                    mapArea.maxLatitude,
                    mapArea.minLongitude,
                    mapArea.maxLongitude,
                    isZoomedIn
                )
                // This requires locationProvider to be a CustomLocationRepository; any other
                // provider throws ClassCastException.
                val repository = mapScreen.locationProvider as CustomLocationRepository
                val dao = repository.database.customLocationDao()

                // Custom locations inside the visible area
                val query = QueryPool.acquire(
                    4,
                    "SELECT * FROM custom_location\n        WHERE latitude >= ?\n        AND latitude <= ?\n        AND longitude >= ?\n        AND longitude <= ?"
                )
                // Placeholders bind in the SQL's order: minimum and maximum latitude, then minimum
                // and maximum longitude; both ends of each range are inclusive.
                query.bindDouble(1, mapArea.minLatitude)
                query.bindDouble(2, mapArea.maxLatitude)
                query.bindDouble(3, mapArea.minLongitude)
                query.bindDouble(4, mapArea.maxLongitude)

                // The same io scheduler is used for subscribing and observing, so the map steps
                // after observeOn also run on io threads.
                val scheduler = Schedulers.io()
                RxQueries.createObservable(dao.__db, false, arrayOf("custom_location"), AgencyQueryCallable(dao, query, 3))
                    .map(AgencyModelMapper.LOCATION_MODELS as Function<Any, Any>)
                    .subscribeOn(scheduler)
                    .observeOn(scheduler)
                    .map(RepositoryMapFunction(repository, 14, bounds))
            }

            1 -> {
                mapArea as MapQueryArea

                val shouldQueryArea = when {
                    // Below the minimum zoom, loading is reported true and selectedArea is
                    // cleared, so the next zoomed-in area is not checked against an old selection
                    // and takes the query branch.
                    mapArea.zoomLevel < mapScreen.settings.minimumZoom -> {
                        mapScreen.loadingSubject.onNext(true)

                        mapScreen.selectedArea = null

                        false
                    }
                    // An area within the selected area scaled by 2.0 reuses the earlier result
                    // instead of querying again.
                    mapScreen.selectedArea != null && mapScreen.isWithin(
                        mapArea,
                        MapViewModel.scaleArea(mapScreen.selectedArea!!, 2.0)
                    ) -> {
                        mapScreen.loadingSubject.onNext(false)
                        false
                    }
                    else -> {
                        mapScreen.loadingSubject.onNext(false)
                        true
                    }
                }

                // Only the else branch above yields a present Optional.
                when (shouldQueryArea) {
                    true -> toOptional(mapArea)
                    false -> Optional.empty()
                }
            }

            else -> {
                mapArea as MapQueryArea

                // This returns from apply directly, with a Boolean boxed as Any.
                return when {
                    mapArea.zoomLevel < minimumStopsZoom(mapScreen.settings) -> {
                        // Zoomed out
                        true
                    }

                    else -> {
                        // Zoomed in
                        false
                    }
                }
            }
        }
    }
}

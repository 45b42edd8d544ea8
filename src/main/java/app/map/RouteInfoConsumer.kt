package app.map

import app.result.BasketResult
import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import java.util.Optional
import travel.ticketless.app.activities.routeInformation.RouteInformationViewModel

/**
 * The route information view model's stream consumers, picked by [caseIndex]: 0 a location fix,
 * 1 the route's calendars, 2 the route drawn on the map, 3 the selected route, 4 the stop selection,
 * 5 the followed vehicles, 6 the stop the arrivals panel shows.
 */
class RouteInfoConsumer(val viewModel: RouteInformationViewModel, val caseIndex: Int) : (Any) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any) {
        when (caseIndex) {
            // The map moves to the fix at the view model's fixed zoom.
            0 -> viewModel.updateLocation(value as LocationModel, 11f)
            1 -> viewModel.searchQuerySubject.onNext(value as BasketResult<*>)
            2 -> viewModel.dateLiveData.postValue(value)
            3 -> viewModel.mapQueryLiveData.postValue((value as Optional<*>).orElse(null))
            4 -> viewModel.markerSubject.onNext(value as Optional<Any>)
            5 -> viewModel.vehicleSubject.onNext(Optional.of(value))
            // An empty Optional (no stop shown) loads nothing.
            6 -> (value as Optional<*>).orElse(null)?.let { viewModel.fetchArrivals((it as TransitStopModel).primaryCode) }
            else -> throw IllegalArgumentException("No consumer for case $caseIndex")
        }
    }
}

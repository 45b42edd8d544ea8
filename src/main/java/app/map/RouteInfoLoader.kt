package app.map

import app.common.Dispatcher
import app.result.BasketResult
import app.routes.RouteLoader
import co.zenbevo.android.lib.transit_api.model.TransitRouteModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import resource.Failure
import resource.Loading
import resource.Resource
import resource.Success
import stops.loadStopDepartures
import travel.ticketless.app.activities.routeInformation.RouteInformationViewModel

/**
 * The route information screen's loads, picked by [kind]: 0 the calendars of a route in the selected
 * direction, 1 the route's alerts, 2 the arrivals of a stop (a Single, the others are Observables).
 */
class RouteInfoLoader(val viewModel: RouteInformationViewModel, val kind: Int) : Function<Any, Any> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): Any = when (kind) {
        0 -> {
            // Each direction change reloads the route's calendars (app.common.Dispatcher case 9: the
            // stored ones while fresh, otherwise the remote's), starting with a load in progress.
            viewModel.directionSubject
                .switchMap(Dispatcher(viewModel.routeInfoRepository, 9, value as TransitRouteModel) as Function<Any, ObservableSource<Any>>)
                .map {
                    when (val resource = it as Resource) {
                        is Loading -> BasketResult.LoadingState(resource.data)
                        is Success -> BasketResult.AlertsLoading(resource.data)
                        is Failure -> BasketResult.ErrorState(null, resource.error)
                    }
                }
        }
        1 -> (viewModel.remoteConfig as RouteLoader).observeRoute((value as TransitRouteModel).lineName)
        2 -> viewModel.departuresRepository.loadStopDepartures((value as TransitStopModel).primaryCode)
        else -> throw IllegalArgumentException("No load for kind $kind")
    }
}

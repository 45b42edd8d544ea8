package app.alerts.viewmodel

import app.routes.RouteLoader
import co.zenbevo.android.lib.transit_api.model.TransitRouteModel

// Kind 0 publishes a view state; any other kind loads the given route through the repository.
class RouteAlertsFunction(val owner: AlertsViewModel, val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            // postValue allows this to run off the main thread; value must be a ViewState.
            owner.liveAlerts.postValue(value as ViewState)
            Unit
        }
        else -> (owner.repository as RouteLoader).observeRoute((value as TransitRouteModel).lineName)
    }
}

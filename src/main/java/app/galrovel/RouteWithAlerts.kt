package app.galrovel

import co.zenbevo.android.lib.alerts.models.AlertModel
import co.zenbevo.android.lib.transit_api.model.TransitRouteModel
import java.util.ArrayList

/**
 * Container for a route and its alerts.
 */
data class RouteWithAlerts(val route: TransitRouteModel, val alerts: ArrayList<AlertModel>)

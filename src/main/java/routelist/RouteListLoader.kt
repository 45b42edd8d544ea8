package routelist

import app.background.AgencyDaoHolder
import app.routes.RouteService

/**
 * The route list's loader as the route-list scope builds it on each request
 * (RouteListModuleKt ... factoryOf$1) from the agency store and the route service; nothing calls a
 * member of it.
 */
class RouteListLoader(
    val agencyDao: AgencyDaoHolder,
    val routeService: RouteService,
)

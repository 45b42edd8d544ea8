/*
 * A Koin definition that builds RouteListLoader from the scope's agency dao holder and route
 * service.
 */
package travel.ticketless.app.activities.routeList

import app.background.AgencyDaoHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import routelist.RouteListLoader
import app.routes.RouteService

/**
 * Creates a [RouteListLoader] from dependencies resolved in the scope.
 */
class RouteListLoaderDefinition :
    Lambda<RouteListLoader>(2), (Scope, ParametersHolder) -> RouteListLoader {

    override fun invoke(scope: Scope, parameters: ParametersHolder): RouteListLoader {
        // Both lookups run on each creation, and a missing definition for either makes get throw.
        val agencyDao = scope.get<AgencyDaoHolder>()
        val routeService = scope.get<RouteService>()
        return RouteListLoader(agencyDao, routeService)
    }
}

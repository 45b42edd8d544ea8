/*
 * A Koin definition that wraps the scope's TransitRouteSource in a TransitRouteRepository.
 */
package travel.ticketless.app.activities.routeList

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.transit.routes.TransitRouteRepository
import transit.TransitRouteSource

/**
 * Creates a [TransitRouteRepository] from a [TransitRouteSource] resolved in the scope.
 */
class TransitRouteRepositoryDefinition :
    Lambda<TransitRouteRepository>(2), (Scope, ParametersHolder) -> TransitRouteRepository {

    override fun invoke(scope: Scope, parameters: ParametersHolder): TransitRouteRepository {
        // A missing TransitRouteSource definition makes get throw, and no repository is built.
        val routeSource = scope.get<TransitRouteSource>()
        return TransitRouteRepository(routeSource)
    }
}

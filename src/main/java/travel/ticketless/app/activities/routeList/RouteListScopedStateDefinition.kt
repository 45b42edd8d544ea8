/*
 * A Koin definition whose instance needs no dependencies; how long an instance lives depends on
 * how it is registered.
 */
package travel.ticketless.app.activities.routeList

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import routelist.RouteListScopedState

/**
 * Create a definition of a scoped instance.
 */
class RouteListScopedStateDefinition :
    Lambda<RouteListScopedState>(2), (Scope, ParametersHolder) -> RouteListScopedState {

    /**
     * Scope and parameters are ignored, and each call makes a new object.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RouteListScopedState =
        RouteListScopedState()
}

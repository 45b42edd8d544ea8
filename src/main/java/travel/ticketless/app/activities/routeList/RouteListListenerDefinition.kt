/*
 * A Koin scoped definition that builds a RouteListListener on the scope's RouteListActivity.
 */
package travel.ticketless.app.activities.routeList

import app.main.handlers.RouteListListener
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Create a definition of a scoped instance.
 */
class RouteListListenerDefinition :
    Lambda<RouteListListener>(2), (Scope, ParametersHolder) -> RouteListListener {

    override fun invoke(scope: Scope, parameters: ParametersHolder): RouteListListener {
        // If the scope holds no RouteListActivity, get throws and no listener is built.
        val activity = scope.get<RouteListActivity>()
        return RouteListListener(activity)
    }
}

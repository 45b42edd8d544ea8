/*
 * Builds a RouteViewState from the scope's Application, named by an explicit type argument, plus
 * two dependencies typed by their constructor parameters; params is unused.
 */
package travel.ticketless.app.activities.routeInformation

import android.app.Application
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.ui.support.RouteViewState

class RouteViewStateFactory : Function2<Scope, ParametersHolder, RouteViewState> {

    override fun invoke(scope: Scope, params: ParametersHolder): RouteViewState {
        return RouteViewState(scope.get<Application>(), scope.get(), scope.get())
    }
}

/*
 * Builds a GoogleMapOrchestrator from the Koin scope. The Context is looked up by passing
 * Context::class explicitly, and the second argument by the type of the parameter it fills.
 */
package travel.ticketless.app.activities.routeInformation

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import travel.ticketless.app.ui.googleMap.GoogleMapOrchestrator

class GoogleMapOrchestratorFactory : Function2<Scope, ParametersHolder, GoogleMapOrchestrator> {

    override fun invoke(scope: Scope, params: ParametersHolder): GoogleMapOrchestrator {
        return GoogleMapOrchestrator(scope.get<Context>(Context::class), scope.get())
    }
}

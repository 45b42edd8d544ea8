/*
 * Builds a GoogleMapRouteManager from a Context, named by an explicit type argument, and one more
 * dependency inferred from the constructor; both come from the Koin scope.
 */
package travel.ticketless.app.activities.routeInformation

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import travel.ticketless.app.ui.googleMap.manager.GoogleMapRouteManager

class GoogleMapRouteManagerFactory : Function2<Scope, ParametersHolder, GoogleMapRouteManager> {

    override fun invoke(scope: Scope, params: ParametersHolder): GoogleMapRouteManager {
        return GoogleMapRouteManager(scope.get<Context>(), scope.get())
    }
}

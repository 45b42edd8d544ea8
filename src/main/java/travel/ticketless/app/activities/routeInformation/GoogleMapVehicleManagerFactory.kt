/*
 * Builds a GoogleMapVehicleManager from four scope lookups in argument order. The first two are
 * inferred from the constructor, then the Context and the java.time Clock are each looked up by
 * explicit KClass; params is unused.
 */
package travel.ticketless.app.activities.routeInformation

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import travel.ticketless.app.ui.googleMap.manager.GoogleMapVehicleManager
import java.time.Clock

class GoogleMapVehicleManagerFactory : Function2<Scope, ParametersHolder, GoogleMapVehicleManager> {

    override fun invoke(scope: Scope, params: ParametersHolder): GoogleMapVehicleManager {
        return GoogleMapVehicleManager(scope.get(), scope.get(), scope.get<Context>(Context::class), scope.get<Clock>(Clock::class))
    }
}

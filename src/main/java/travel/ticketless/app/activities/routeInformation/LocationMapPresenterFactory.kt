/*
 * Builds a LocationMapPresenter from six scope lookups: a Context named by an explicit type
 * argument, then five more typed by the constructor parameters they fill. Call parameters are
 * ignored.
 */
package travel.ticketless.app.activities.routeInformation

import android.content.Context
import app.map.marker.LocationMapPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LocationMapPresenterFactory : Function2<Scope, ParametersHolder, LocationMapPresenter> {

    override fun invoke(scope: Scope, params: ParametersHolder): LocationMapPresenter {
        return LocationMapPresenter(scope.get<Context>(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
    }
}

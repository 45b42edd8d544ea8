package travel.ticketless.app.activities.stopCalls

import android.app.Application
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
// The vehicle feed's third dependency is the live vehicle source it tracks the area's vehicles from.
import vehicle.source.VehicleDisplaySource as RouteRepository
import app.settings.AppSettingsProvider
import app.ui.support.RouteViewState

class RouteViewStateFactory : Function2<Scope, ParametersHolder, RouteViewState> {
  /**
   * Koin definition: all three dependencies come from the scope, and each get throws if its type
   * isn't registered.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): RouteViewState {
    val context = p1.get<Application>()
    val appSettingsProvider = p1.get<AppSettingsProvider>()
    val routeRepository = p1.get<RouteRepository>()
    return RouteViewState(context, appSettingsProvider, routeRepository)
  }
}

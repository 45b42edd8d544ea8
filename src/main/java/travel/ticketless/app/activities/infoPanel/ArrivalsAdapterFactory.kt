/*
 * Builds an ArrivalsAdapter by resolving each of its five constructor dependencies from the
 * calling Koin scope, so the adapter gets whatever instances that scope provides.
 */
package travel.ticketless.app.activities.infoPanel

import app.agencyinfo.transforms.ArrivalsAdapter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ArrivalsAdapterFactory : Function2<Scope, ParametersHolder, ArrivalsAdapter> {

  override fun invoke(
      scope: Scope,
      parameters: ParametersHolder
  ): ArrivalsAdapter {
    return ArrivalsAdapter(
      concurrencyConfig = scope.get(),
      stopSource = scope.get(),
      dateFormatter = scope.get(),
      occupancyMapper = scope.get(),
      featureFlags = scope.get()
    )
  }
}

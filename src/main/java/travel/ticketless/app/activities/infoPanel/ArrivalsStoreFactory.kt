/*
 * Supplies an ArrivalsStore wired to the LocationSource found in the current scope. Koin raises an
 * error here if no LocationSource definition can be resolved.
 */
package travel.ticketless.app.activities.infoPanel

import app.store.ArrivalsStore
import app.di.modules2.LocationSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ArrivalsStoreFactory : Function2<Scope, ParametersHolder, ArrivalsStore> {

  override fun invoke(
      scope: Scope,
      parameters: ParametersHolder
  ): ArrivalsStore {

    val locationSource = scope.get<LocationSource>()

    return ArrivalsStore(locationSource)
  }
}

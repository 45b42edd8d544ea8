/*
 * Builds a VehicleRepository from an app settings provider and an activity navigator. Both are
 * resolved from the scope and passed by parameter name.
 */
package travel.ticketless.app.activities.infoPanel

import vehicles.VehicleRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class VehicleRepositoryFactory : Function2<Scope, ParametersHolder, VehicleRepository> {

  override fun invoke(
      scope: Scope,
      parameters: ParametersHolder
  ): VehicleRepository {

    return VehicleRepository(
      appSettingsProvider = scope.get(),
      activityNavigator = scope.get()
    )
  }
}

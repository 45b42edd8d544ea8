package travel.ticketless.app.activities.main

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import app.reservations2.ReservationsViewModel
import org.koin.core.scope.Scope

internal class ReservationsViewModelFactory :
    Function2<Scope, DefinitionParameters, ReservationsViewModel> {
  /**
   * Resolves settings, repository and clock by type; the definition parameters are not read.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): ReservationsViewModel =
      ReservationsViewModel(
          settings = scope.get(),
          repository = scope.get(),
          clock = scope.get(),
      )
}

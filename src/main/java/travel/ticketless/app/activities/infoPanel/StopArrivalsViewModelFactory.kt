/*
 * Creates a StopArrivalsViewModel from eleven scope lookups, passing each result straight into the
 * view model's constructor.
 */
package travel.ticketless.app.activities.infoPanel

import app.agencyinfo.transforms.StopArrivalsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class StopArrivalsViewModelFactory : Function2<Scope, ParametersHolder, StopArrivalsViewModel> {

  override fun invoke(
      scope: Scope,
      parameters: ParametersHolder
  ): StopArrivalsViewModel {

    // These lookups are positional, so each one resolves the type at its constructor position.
    // Their count and order must track the constructor's parameters exactly.
    return StopArrivalsViewModel(
      scope.get(), // Application
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get()
    )
  }
}

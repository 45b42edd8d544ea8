/*
 * Creates an InfoPanelViewModel from fifteen scope lookups, passing each result straight into the
 * view model's constructor.
 */
package travel.ticketless.app.activities.infoPanel

import app.infopanel.InfoPanelViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class InfoPanelViewModelFactory : Function2<Scope, ParametersHolder, InfoPanelViewModel> {

  override fun invoke(
      scope: Scope,
      parameters: ParametersHolder
  ): InfoPanelViewModel {
    // Arguments are positional, so each scope.get() resolves the type of the matching constructor
    // parameter. Adding, removing or reordering parameters changes what is looked up here.
    return InfoPanelViewModel(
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
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
  }
}

/*
 * Builds a DravoViaPresenter from a Koin scope, resolving settings, cf and clock by their
 * constructor parameter types. The definition parameters are never read.
 */
package travel.ticketless.app.activities.main

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import dravovia.DravoViaPresenter
import org.koin.core.scope.Scope

class DravoViaPresenterFactory :
    Function2<Scope, DefinitionParameters, DravoViaPresenter> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters) =
      DravoViaPresenter(
          settings = scope.get(),
          cf = scope.get(),
          clock = scope.get(),
      )
}

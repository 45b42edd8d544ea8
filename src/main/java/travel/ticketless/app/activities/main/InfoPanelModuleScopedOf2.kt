package travel.ticketless.app.activities.main

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import infopanel.InfoPanelInteractor

/**
 * The info panel module's second scopedOf definition: builds a new InfoPanelInteractor on each
 * call; the parameters are ignored.
 */
class InfoPanelModuleScopedOf2 : Function2<Scope, DefinitionParameters, InfoPanelInteractor> {
  override operator fun invoke(scope: Scope, it: DefinitionParameters): InfoPanelInteractor =
      InfoPanelInteractor()
}

package travel.ticketless.app.activities.main

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import infopaneldata.InfoPanelRepository

/**
 * The info panel module's first scopedOf definition: builds a new InfoPanelRepository on each call;
 * the parameters are ignored.
 */
class InfoPanelModuleScopedOf1 : Function2<Scope, DefinitionParameters, InfoPanelRepository> {
  override operator fun invoke(scope: Scope, it: DefinitionParameters): InfoPanelRepository =
      InfoPanelRepository()
}

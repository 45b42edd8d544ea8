package travel.ticketless.app.activities.main

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import agencyinfo.AgencyInfoLoader

/**
 * The agency info module's second scopedOf definition: builds a new AgencyInfoLoader on each call;
 * the parameters are ignored.
 */
class AgencyInfoModuleScopedOf2 : Function2<Scope, DefinitionParameters, AgencyInfoLoader> {
  override operator fun invoke(scope: Scope, it: DefinitionParameters): AgencyInfoLoader =
      AgencyInfoLoader()
}

package travel.ticketless.app.activities.main

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import lanveno.LanveNoRepository

/**
 * The journey planner module's first scopedOf definition: builds a new LanveNoRepository on each
 * call over the scope's stores and settings; the parameters are ignored.
 */
class LanveNoModuleScopedOf1 : Function2<Scope, DefinitionParameters, LanveNoRepository> {
  override operator fun invoke(scope: Scope, it: DefinitionParameters): LanveNoRepository =
      LanveNoRepository(scope.get(), scope.get())
}

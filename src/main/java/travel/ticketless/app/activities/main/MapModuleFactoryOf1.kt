package travel.ticketless.app.activities.main

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import markers.MapMarkerFactory

/**
 * The map module's first factoryOf definition: builds a new MapMarkerFactory on each call; the
 * parameters are ignored.
 */
class MapModuleFactoryOf1 : Function2<Scope, DefinitionParameters, MapMarkerFactory> {
  override operator fun invoke(scope: Scope, it: DefinitionParameters): MapMarkerFactory =
      MapMarkerFactory()
}

package travel.ticketless.app.activities.main

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.main.travel.map.MapFragment

/**
 * Builds the map fragment for Koin, resolving each constructor argument from the scope by its
 * parameter type; any unregistered type makes resolution throw.
 */
internal class MapFragmentFactory : Function2<Scope, DefinitionParameters, MapFragment> {
  override fun invoke(scope: Scope, params: DefinitionParameters): MapFragment =
      MapFragment(
          panelView = scope.get(),
          presenter = scope.get(),
          layerController = scope.get(),
          markerController = scope.get(),
          callbacks = scope.get(),
          addFavouriteCallbacks = scope.get(),
          routeController = scope.get(),
          stateStore = scope.get(),
          settings = scope.get(),
          billingResults = scope.get(),
          locationManager = scope.get(),
          routeTimetable = scope.get(),
          panelState = scope.get(),
          screenas = scope.get(),
          analytics = scope.get(),
      )
}

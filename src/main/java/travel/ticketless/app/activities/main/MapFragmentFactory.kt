/*
 * Wires a MapFragment with fifteen collaborators from a Koin scope: the map coordinator and
 * managers, config, ads, location, the transit stop session, the error mapper, onboarding and
 * feedback.
 */
package travel.ticketless.app.activities.main

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.main.travel.map.MapFragment

internal class MapFragmentFactory : Function2<Scope, DefinitionParameters, MapFragment> {
  /**
   * Each scope.get() infers its type from the matching named MapFragment parameter. Any
   * constructor parameter added later needs a definition in the scope, or Koin throws when this
   * runs.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters): MapFragment =
      MapFragment(
          mapCoordinator = scope.get(),
          googleMapOrchestrator = scope.get(),
          mapLocationManager = scope.get(),
          mapPlaceManager = scope.get(),
          mapTransitManager = scope.get(),
          mapCustomLocationManager = scope.get(),
          mapVehicleManager = scope.get(),
          mapQueryAreaManager = scope.get(),
          configManager = scope.get(),
          interstitialAdManager = scope.get(),
          locationManager = scope.get(),
          transitStopSession = scope.get(),
          errorMapper = scope.get(),
          onboarding = scope.get(),
          feedbackService = scope.get(),
      )
}

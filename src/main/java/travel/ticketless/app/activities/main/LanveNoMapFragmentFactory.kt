package travel.ticketless.app.activities.main

import app.lanveno.Coordinator
import location.LocationManager2
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import app.settings.AppSettingsProvider
import travel.ticketless.app.activities.main.travel.lanveNo.LanveNoMapFragment
import wiring.MapControls
import app.map.MapPresenter
import wiring.MapSettings

/**
 * Six map and location collaborators are resolved in order. The first missing definition throws,
 * and the later ones are never looked up.
 */
class LanveNoMapFragmentFactory : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        LanveNoMapFragment(
            mapControls = scope.get<MapControls>(),
            mapPresenter = scope.get<MapPresenter>(),
            locationManager = scope.get<LocationManager2>(),
            mapSettings = scope.get<MapSettings>(),
            coordinator = scope.get<Coordinator>(),
            settings = scope.get<AppSettingsProvider>(),
        )
}

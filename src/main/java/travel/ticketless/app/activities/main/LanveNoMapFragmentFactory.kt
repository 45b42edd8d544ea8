/*
 * Builds a LanveNoMapFragment from six scope bindings: MapViewportHandler, LocationMapPresenter,
 * LocationManager, GoogleMapOrchestrator, Coordinator and AppSettingsProvider. Definition
 * parameters are ignored.
 */
package travel.ticketless.app.activities.main

import app.lanveno.Coordinator
import location.LocationManager
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import app.settings.AppSettingsProvider
import travel.ticketless.app.activities.main.travel.lanveNo.LanveNoMapFragment
import app.ui.wiring.MapViewportHandler
import app.map.marker.LocationMapPresenter
import travel.ticketless.app.ui.googleMap.GoogleMapOrchestrator

class LanveNoMapFragmentFactory : Function2<Scope, DefinitionParameters, Any> {
    /**
     * Named arguments tie each resolved type to one constructor parameter, so swapping lines
     * changes nothing, but changing a type argument changes which binding is injected.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        LanveNoMapFragment(
            markerHandler = scope.get<MapViewportHandler>(),
            presenter = scope.get<LocationMapPresenter>(),
            locationManager = scope.get<LocationManager>(),
            mapController = scope.get<GoogleMapOrchestrator>(),
            settingsProvider = scope.get<Coordinator>(),
            lifecycleBinder = scope.get<AppSettingsProvider>(),
        )
}

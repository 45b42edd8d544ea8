package travel.ticketless.app.activities.main

import location.LocationManager2
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import app.settings.AppSettingsProvider
import stops.NearbyStopsCache
import stops.NearbyStopsNavigator
import stops.NearbyStopsParams
import travel.ticketless.app.activities.main.search.nearbyStops.NearbyStopListFragment

/**
 * Builds the fragment through its constructor with five scope lookups. The scope must define all
 * five types, including the params object.
 */
class SearchNearbyStopListModuleFragmentOf1 : Function2<Scope, DefinitionParameters,
    NearbyStopListFragment> {
  override operator fun invoke(scope: Scope, it: DefinitionParameters): NearbyStopListFragment {
    val params: NearbyStopsParams = scope.get()
    val navigator: NearbyStopsNavigator = scope.get()
    val cache: NearbyStopsCache = scope.get()
    val settings: AppSettingsProvider = scope.get()
    val locationManager: LocationManager2 = scope.get()
    return NearbyStopListFragment(params, navigator, cache, settings, locationManager)
  }
}

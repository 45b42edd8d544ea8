package travel.ticketless.app.activities.main

import app.lanveno.ErrorMapper
import location.LocationManager
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import app.settings.AppSettingsProvider
import stops.NearbyStopsAdapter
import stops.NearbyStopsStore
import travel.ticketless.app.activities.main.search.nearbyStops.NearbyStopListFragment

/**
 * Builds the fragment through its constructor with five scope lookups. The scope must define all
 * five types, including the tab's store.
 */
class SearchNearbyStopListModuleFragmentOf1 : Function2<Scope, DefinitionParameters,
    NearbyStopListFragment> {
  override operator fun invoke(scope: Scope, it: DefinitionParameters): NearbyStopListFragment {
    val adapter: NearbyStopsAdapter = scope.get()
    val store: NearbyStopsStore = scope.get()
    val errorMapper: ErrorMapper = scope.get()
    val settings: AppSettingsProvider = scope.get()
    val locationManager: LocationManager = scope.get()
    return NearbyStopListFragment(adapter, store, errorMapper, settings, locationManager)
  }
}

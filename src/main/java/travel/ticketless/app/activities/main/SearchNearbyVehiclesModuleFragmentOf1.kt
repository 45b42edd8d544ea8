/*
 * Builds a NearbyVehicleListFragment through constructor injection. Five dependencies are resolved
 * by type from the Koin scope and passed in by position.
 */
package travel.ticketless.app.activities.main

import location.LocationManager
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import app.lanveno.ErrorMapper
import nearbyvehicles.NearbyVehicleItemFactory
import productvariants.ProductVariantAdapter
import app.settings.AppSettingsProvider
import travel.ticketless.app.activities.main.search.nearbyVehicles.NearbyVehicleListFragment

class SearchNearbyVehiclesModuleFragmentOf1 : Function2<Scope, DefinitionParameters,
    NearbyVehicleListFragment> {
  override operator fun invoke(scope: Scope, it: DefinitionParameters): NearbyVehicleListFragment {
    // Each lookup resolves on the declared type, so this adapter is whatever the scope defines for
    // ProductVariantAdapter.
    val adapter: ProductVariantAdapter = scope.get()
    // A missing NearbyVehicleItemFactory definition makes Koin throw here, before the fragment
    // exists.
    val itemFactory: NearbyVehicleItemFactory = scope.get()
    val errorMapper: ErrorMapper = scope.get()
    val settings: AppSettingsProvider = scope.get()
    val locationManager: LocationManager = scope.get()
    return NearbyVehicleListFragment(adapter, itemFactory, errorMapper, settings, locationManager)
  }
}

/*
 * Builds a ProductVariantListViewModel by resolving eight dependencies from the Koin scope, each
 * keyed on its declared type, and passing them to the constructor by position.
 */
package travel.ticketless.app.activities.main

import app.actions.ActionHandler
import android.app.Application
import distance.DistanceContext
import location.LocationManager
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import productvariants.ProductVariantListViewModel
import app.settings.AppSettingsProvider
import stopsdata.StopsRepository
import vehicles.VehicleRepository
import vehicletracking.VehicleTracker

class SearchNearbyVehiclesModuleViewModelOf1 : Function2<Scope, DefinitionParameters,
    ProductVariantListViewModel> {
  override operator fun invoke(scope: Scope, it: DefinitionParameters):
      ProductVariantListViewModel {
    val application: Application = scope.get()
    val locationManager: LocationManager = scope.get()
    val settings: AppSettingsProvider = scope.get()
    val distanceContext: DistanceContext = scope.get()
    // All eight types must be defined in this scope or in a scope it can reach. The first one that
    // cannot be resolved throws, and no view model is created.
    val vehicleTracker: VehicleTracker = scope.get()
    val actionHandler: ActionHandler = scope.get()
    val stopsRepository: StopsRepository = scope.get()
    val vehicleRepository: VehicleRepository = scope.get()
    // The arguments go by position, so this order has to track the constructor's parameter list.
    return ProductVariantListViewModel(application, locationManager, settings, distanceContext,
        vehicleTracker, actionHandler, stopsRepository, vehicleRepository)
  }
}

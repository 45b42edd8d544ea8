package productvariants

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.handlers.ActionHandler
import app.settings.AppSettingsProvider
import app.variants.ProductVariantsViewModel
import distance.DistanceContext
import location.LocationManager2
import stopsdata.StopsRepository
import vehicles.VehicleRepository
import vehicletracking.VehicleTracker

/**
 * The nearby-vehicles tab's view model in the main activity's search scope
 * (SearchNearbyVehiclesModuleViewModelOf1 builds it from the scope); nothing calls a member of it.
 */
class ProductVariantListViewModel(
    application: Application,
    val locationManager: LocationManager2,
    val settings: AppSettingsProvider,
    val distanceContext: DistanceContext,
    val vehicleTracker: VehicleTracker,
    val actionHandler: ActionHandler,
    val stopsRepository: StopsRepository,
    val vehicleRepository: VehicleRepository,
) : AndroidViewModel(application), ProductVariantsViewModel

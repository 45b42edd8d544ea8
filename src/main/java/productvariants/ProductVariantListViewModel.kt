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
    private val locationManager: LocationManager2,
    private val settings: AppSettingsProvider,
    private val distanceContext: DistanceContext,
    private val vehicleTracker: VehicleTracker,
    private val actionHandler: ActionHandler,
    private val stopsRepository: StopsRepository,
    private val vehicleRepository: VehicleRepository,
) : AndroidViewModel(application), ProductVariantsViewModel

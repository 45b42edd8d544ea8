package productvariants

import android.app.Application
import android.location.Location
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.alerts.ui.startLocationUpdates
import app.favourites.rows.LocatableItem
import app.favourites.rows.VehicleItem
import app.result.BasketResult
import app.util2.IntentLauncher
import app.util2.toLocationModel
import co.zenbevo.android.lib.dvd.model.VehicleDisplayModel
import co.zenbevo.android.lib.location.GPSLocationModel
import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.location.manager.impl.ZenbeVoLocationManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.Optional
import nearbyvehicles.AllowLocationAction
import nearbyvehicles.NearbyVehiclesData
import nearbyvehicles.RetryAction
import permissions.Allowed
import androidx.lifecycle.AndroidViewModel
import app.actions.ActionHandler
import app.settings.AppSettingsProvider
import app.variants.ProductVariantsViewModel
import distance.DistanceContext
import location.LocationManager
import stopsdata.StopsRepository
import vehicles.VehicleRepository
import vehicletracking.VehicleTracker

/**
 * The nearby-vehicles tab's view model in the main activity's search scope
 * (SearchNearbyVehiclesModuleViewModelOf1 builds it from the scope): the vehicles the vehicle
 * repository holds that are within the nearby radius of the user's fix, nearest first, as
 * NearbyVehicleListFragment shows them.
 */
class ProductVariantListViewModel(
    application: Application,
    private val locationManager: LocationManager,
    private val settings: AppSettingsProvider,
    private val distanceContext: DistanceContext,
    private val vehicleTracker: VehicleTracker,
    private val actionHandler: ActionHandler,
    private val stopsRepository: StopsRepository,
    private val vehicleRepository: VehicleRepository,
) : AndroidViewModel(application), ProductVariantsViewModel {
    private val disposables = CompositeDisposable()
    private var locationSubscription: Disposable? = null
    private val locationUpdates = BehaviorSubject.create<GPSLocationModel>()
    /** Seeded with false so the list has a permission value before the first state arrives. */
    private val permissionGranted = BehaviorSubject.createDefault(false)

    /** The list's state: loading until a fix is known, then the nearby vehicles. */
    val pvs = MutableLiveData<BasketResult<NearbyVehiclesData>>()

    init {
        disposables.add((locationManager as ZenbeVoLocationManager).permissionStates
            .subscribeBy(onNext = { permissionGranted.onNext(it is Allowed) }))
        val fixes = locationUpdates.map { Optional.of(it) }.startWithItem(Optional.empty())
        disposables.add(Observable.combineLatest<List<Any>, Optional<GPSLocationModel>, Boolean, BasketResult<NearbyVehiclesData>>(vehicleRepository.updates, fixes,
            permissionGranted.distinctUntilChanged()) { vehicles, fix, allowed ->
            when {
                !allowed -> BasketResult.AlertsLoading(NearbyVehiclesData(emptyList(), false))
                !fix.isPresent -> BasketResult.LoadingState(null)
                else -> BasketResult.AlertsLoading(NearbyVehiclesData(nearby(vehicles, fix.get()), true))
            }
        }.subscribeBy(onNext = { pvs.postValue(it) }))
    }

    /** The vehicles within the nearby radius (read on each update) of location, nearest first. */
    private fun nearby(vehicles: List<Any>, location: GPSLocationModel): List<LocatableItem> {
        val radius = settings.client.nearbyStopsRadiusMetres.toFloat()
        return vehicles.filterIsInstance<VehicleDisplayModel>()
            .map { it to distanceTo(location, it.toLocationModel()) }
            .filter { it.second <= radius }
            .sortedBy { it.second }
            .map { VehicleItem(it.first, null) }
    }

    private fun distanceTo(from: GPSLocationModel, to: LocationModel): Float {
        val results = FloatArray(1)
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results)
        return results[0]
    }

    /** Starts owner's location session; each fix recomputes the nearby vehicles. */
    fun startObservingLocationPermissionChanges(owner: LifecycleOwner) {
        locationSubscription?.dispose()
        locationSubscription = locationManager.startLocationUpdates(owner).locations
            .subscribeBy(onNext = { locationUpdates.onNext(it) })
    }

    /** The error view's button: AllowLocationAction opens the app's settings, RetryAction loads the list again. */
    fun onErrorActionClicked(action: Any?) {
        when (action) {
            AllowLocationAction -> IntentLauncher.openAppSettings(getApplication())
            RetryAction -> locationUpdates.value?.let { locationUpdates.onNext(it) }
        }
    }

    override fun onCleared() {
        super.onCleared()
        locationSubscription?.dispose()
        disposables.dispose()
    }
}

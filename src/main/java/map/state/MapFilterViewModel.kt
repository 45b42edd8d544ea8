package map.state

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.config2.ClientConfigSource
import app.filter2.FilterRepository
import app.filter2.FilterRepositoryImpl
import app.map.layers.RxFunctions
import app.map.layers.TrafficLayer
import app.map.layers.TransitLayer
import app.map.layers.VehicleRoutes
import app.map.layers.VehiclesLayer
import app.prefs.Preferences
import app.settings.AppSettingsProvider
import app.store.StoreRegistry
import app.util2.LayerObservables
import app.util2.PreferenceObservables
import customlocations.CustomLocationFiltersUseCaseImpl
import travel.ticketless.app.usecase.customLocationFilters.CustomLocationFiltersUseCase
import co.zenbevo.android.lib.persistence.store.StoreManager.StoreType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * View model for map filters, the [viewState] field can be observed by a UI.
 */
class MapFilterViewModel(
    application: Application,
    private val storeProvider: StoreRegistry,
    private val repository: FilterRepository,
    private val sessionProvider: AppSettingsProvider,
    val preferences: Preferences,
    private val locationStore: CustomLocationFiltersUseCase
) : BaseMapViewModel(application) {

    // Latest combined state of the layer, filter and preference streams
    val viewState = MutableLiveData<MapViewState>()

    /**
     * Holds the subscription made in init so onCleared can hand it on before the superclass
     * cleanup.
     */
    private val disposables = CompositeDisposable()

    /**
     * The getter runs on every access. The cast throws ClassCastException if the provider is not a
     * ClientConfigSource.
     */
    val session
        get() = (sessionProvider as ClientConfigSource).client

    val globalStore
        get() = storeProvider.getStore(StoreType.GLOBAL)

    /**
     * session and globalStore are each evaluated when passed into a stream below, so every call
     * here reads them anew.
     */
    init {
        val vehicleState =
            LayerObservables.layerState(
                globalStore,
                VehiclesLayer,
                session
            )

        val vehicleLabelsState =
            LayerObservables.layerState(
                globalStore,
                VehicleRoutes,
                session
            )

        val transitState =
            LayerObservables.layerState(
                globalStore,
                TransitLayer,
                session
            )

        val trafficState =
            LayerObservables.layerState(
                globalStore,
                TrafficLayer,
                session
            )

        val showMapMenuLabelsState =
            PreferenceObservables.observePreference(globalStore, "show_map_menu_labels")
                .map(RxFunctions.OPTIONAL_BOOLEAN_OR_TRUE)

        // The cast throws ClassCastException unless the repository is a FilterRepositoryImpl.
        val filterRepository = repository as FilterRepositoryImpl
        val transitFilterState =
            filterRepository.transitFilters
                .subscribeOn(Schedulers.io())
                .distinctUntilChanged()
                .map {
                    filterRepository.createFilterPreferences(
                        it.filters,
                        it.selectedIds
                    )
                }

        val locationPrefsState =
            (locationStore as CustomLocationFiltersUseCaseImpl).filtersSubject

        // combineLatest emits nothing until all seven streams have emitted at least once, so one
        // silent source leaves viewState empty. After that, any emission from any source rebuilds
        // the whole state.
        val filterState =
            Observable.combineLatest(
                vehicleState,
                vehicleLabelsState,
                transitState,
                trafficState,
                showMapMenuLabelsState,
                transitFilterState,
                locationPrefsState
            ) { vehiclesEnabled, vehicleLabelsEnabled, transitStopsEnabled, trafficEnabled, showMapMenuLabels, transitFilterPreferences, customLocationFilterPreferences ->
                MapViewState(
                    preferences.showVehicleOptions,
                    preferences.showMapFilters,
                    vehiclesEnabled,
                    vehicleLabelsEnabled,
                    transitStopsEnabled,
                    trafficEnabled,
                    transitFilterPreferences,
                    customLocationFilterPreferences,
                    showMapMenuLabels as Boolean
                )
            }

        disposables.add(
            filterState.subscribeBy { renderState ->
                viewState.postValue(renderState)
            }
        )
    }

    override fun onCleared() {
        disposables.dispose()

        super.onCleared()
    }
}

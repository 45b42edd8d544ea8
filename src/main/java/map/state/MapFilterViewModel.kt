/*
 * Builds the map filter screen's state and posts it to viewState. The state combines the stored
 * layer switches, the menu label setting, the transit stop filters and the custom location filters
 * into one MapViewState. The setters for layers, menu labels and custom locations write to the
 * sources those streams read, so a change comes back as a new state. The combined subscription
 * lasts until onCleared.
 */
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
import bundle.AnalyticsHost
import app.settings.AppSettingsProvider
import app.store.StoreRegistry
import app.util2.LayerObservables
import app.util2.PreferenceObservables
import app.util2.TicketlessPrefs
import app.filter2.StopFilter
import app.map.layers.RouteItemMatcher
import extensions.storePreference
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
    override val preferences: Preferences,
    private val locationStore: CustomLocationFiltersUseCase,
    override val analytics: AnalyticsHost
) : BaseMapViewModel(application) {

    override val transitFiltersUseCase: FilterRepository
        get() = repository

    override val customLocationFiltersUseCase: CustomLocationFiltersUseCase
        get() = locationStore

    // Latest combined state of the layer, filter and preference streams
    val viewState = MutableLiveData<MapViewState>()

    /**
     * Holds the combined subscription so that onCleared can dispose of it.
     */
    private val disposables = CompositeDisposable()

    /**
     * Both getters are re-evaluated on each access. session is the client taken from the config
     * source.
     */
    val session
        get() = (sessionProvider as ClientConfigSource).client

    val globalStore
        get() = storeProvider.getStore(StoreType.GLOBAL)

    init {
        // Each layer switch is read from the global store for the current client session.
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

        // The menu label preference is mapped through RxFunctions.OPTIONAL_BOOLEAN_OR_TRUE, and
        // the combiner casts the result to Boolean.
        val showMapMenuLabelsState =
            PreferenceObservables.observePreference(globalStore, "show_map_menu_labels")
                .map(RxFunctions.OPTIONAL_BOOLEAN_OR_TRUE)

        val filterRepository = repository as FilterRepositoryImpl
        // distinctUntilChanged drops repeated filter snapshots before createFilterPreferences
        // rebuilds the list. The upstream is subscribed on the io scheduler.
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

        // combineLatest emits nothing until all seven sources have emitted once, then emits a new
        // state whenever any of them changes. showVehicleOptions and showMapFilters are read from
        // preferences at each emission rather than observed, so their changes appear only with the
        // next source change.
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

        // postValue is used because emissions can arrive off the main thread. States posted before
        // the main thread runs collapse to the latest one.
        disposables.add(
            filterState.subscribeBy { renderState ->
                viewState.postValue(renderState)
            }
        )
    }

    /** The switch is stored in the global store under the layer's label, where the layer's state is read from. */
    override fun setPreference(layer: RouteItemMatcher, enabled: Boolean) {
        globalStore.storePreference(layer.label(), enabled)
    }

    override fun setButtonLabelsPreference(enabled: Boolean) {
        globalStore.storePreference("show_map_menu_labels", enabled)
    }

    /** The stored TRANSIT_FILTERS set holds the switched-off stop types. */
    override fun setTransitFilterPreference(filter: StopFilter) {
        // For example, with {A} switched off, enabling A stores an empty set and disabling B
        // stores {A, B}. Because it is a set, repeating a call stores the same result.
        val preferences = TicketlessPrefs.getPreferences((repository as FilterRepositoryImpl).context)
        val switchedOff = TicketlessPrefs.loadTransitFilters(preferences).toMutableSet()
        if (filter.enabled) switchedOff.remove(filter.type) else switchedOff.add(filter.type)
        preferences.edit().putStringSet("TRANSIT_FILTERS", switchedOff.map { it.name }.toSet()).apply()
    }

    /** The stored CUSTOM_LOCATION_FILTERS set holds the shown category ids; the new filters are published at once. */
    override fun setCustomLocationFilterPreference(filter: CustomLocationFiltersUseCase.Filter) {
        val useCase = locationStore as CustomLocationFiltersUseCaseImpl
        val preferences = TicketlessPrefs.getPreferences(useCase.context)
        // A missing set counts as empty. For example, with {1} shown, enabling 2 stores {1, 2} and
        // disabling 1 stores an empty set.
        val shown = preferences.getStringSet("CUSTOM_LOCATION_FILTERS", null) ?: emptySet()
        val id = filter.category.id
        preferences.edit().putStringSet("CUSTOM_LOCATION_FILTERS", if (filter.enabled) shown + id else shown - id).apply()
        // Publishing currentFilters() feeds locationPrefsState, so combineLatest emits a new view
        // state.
        useCase.filtersSubject.onNext(useCase.currentFilters())
    }

    override fun onCleared() {
        // Disposing ends the combined subscription together with its upstream subscriptions.
        disposables.dispose()

        super.onCleared()
    }
}

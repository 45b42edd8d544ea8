package travel.ticketless.app.activities.main.travel.map

import analytics.AnalyticsTracker
import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.settings.AppSettings
import app.settings.AppSettingsProvider
import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteType
import co.zenbevo.android.lib.lifecycle_utx.livedata.LiveEvent
import co.zenbevo.android.lib.persistence.store.StoreManager
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import co.zenbevo.android.lib.search_api.impl.model.SearchItemModel
import extensions.bindNextPost
import extensions.getPreference
import extensions.observeEnabled
import extensions.observePreference
import extensions.storePreference
import app.util2.toLiveData
import extensions.unwrap
import app.di.modules2.LocationSource
import app.favourites.FavouritesManager
import bundle.AnalyticsHost
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import co.zenbevo.android.lib.location.LocationModel
import constraints.ConstraintTracker
import app.util2.TriggerEvent
import travel.ticketless.app.ui.panel.BottomPanelFragment
import location.LocationProvider
import logging.logd
import app.map.layers.AppViewModel
import app.map.layers.CustomLocationListMerger
import app.map.layers.LocationControlsState
import app.map.layers.MapAreaConsumer
import app.map.layers.MapAreaFunction
import app.map.layers.MapEventHandler
import app.map.layers.MapFilterFunctions
import app.map.layers.PlaceListMerger
import app.map.layers.RxFunctions
import app.map.layers.TrafficLayer
import app.map.layers.TransitLayer
import app.map.layers.TransitStopListMerger
import app.map.layers.VehicleQueryMapper
import app.map.layers.VehicleRoutes
import app.map.layers.VehiclesLayer
import app.store.SharedPrefsStore
import app.ui.support.SmartcardProductMapper
import app.di.definitions.RouteRepository
import app.infopanel.ActivityNavigator
import mapitems.NoSelectionItem
import app.infopanel.TransitStopItem
import app.contracts.ArrivalSettings
import traffic.TrafficRepository
import stopquery.RouteTimetable
import app.result.BasketResult
import app.transit.stops.StopListSync
import stopquery.StopQueryDao
import travel.ticketless.app.ui.googleMap.model.MapQueryArea
import app.trips2.SavedTripRepository as SavedTripsStore
import java.util.Optional
import tripsupport.observeTripProducts
import vehicles.VehicleRepository

/**
 * Holds the map screen's LiveData, fed by Rx pipelines that init wires up and onCleared tears
 * down.
 */
class MapViewModel(
    application: Application,
    val settingsHost: AppSettingsProvider,
    val transitStopApi: StopQueryDao,
    val favouritesRepository: LocationSource,
    val storeManagerProvider: ArrivalSettings,
    val appPreferences: AnalyticsTracker,
    val connectivityMonitor: AnalyticsHost,
    val routeRepository: RouteRepository,
    val vehicleRepository: VehicleRepository,
    val transitStopSelector: ActivityNavigator,
    val trafficRepository: TrafficRepository,
    val savedTripsStore: SavedTripsStore,
    val locationProvider: LocationProvider,
    val tripPlannerService: SmartcardProductMapper
) : AppViewModel(application) {
    /**
     * Custom getters run on every access, so settings and globalStore are looked up afresh each
     * time rather than cached.
     */
    val settings: AppSettings get() = settingsHost.client
    val globalStore: SharedPrefsStore get() = storeManagerProvider.getStore(StoreManager.StoreType.GLOBAL)
    val disposables = CompositeDisposable()
    /**
     * There is no default value, so pipelines built on this subject stay silent until the first
     * area is pushed; after that each new subscriber gets the latest area.
     */
    val mapAreaSubject = BehaviorSubject.create<MapQueryArea>()
    /**
     * Both start at false so the combineLatest calls below never wait on them.
     */
    val showCustomLocationsSubject = BehaviorSubject.createDefault(false)
    val loadingSubject = BehaviorSubject.createDefault(false)
    val subscriptions = CompositeDisposable()
    val stopsData = MutableLiveData<TransitStopsState>()
    /** The stop markers the map shows (TransitStopListMerger). */
    val transitStopsData = MutableLiveData<List<*>>()
    val routesData = MutableLiveData<List<Any>>()
    val vehiclesData = MutableLiveData<List<Any>>()
    val trafficData = MutableLiveData<Any>()
    /** Whether the vehicles, vehicle routes and transit stop layers are switched on. */
    val vehiclesLayerData = MutableLiveData<Boolean>()
    val vehicleRoutesLayerData = MutableLiveData<Boolean>()
    val transitLayerData = MutableLiveData<Boolean>()
    /** The latest area the map shows. */
    val queryAreaData = MutableLiveData<MapQueryArea?>()
    val locationControlsState = MutableLiveData<LocationControlsState>()
    /**
     * Starts holding null, so observers receive a value straight away.
     */
    val selectedStopData = MutableLiveData<Pair<SearchItemModel, Long>?>(null)

    /** The map's selection: MapFragmentHandler pushes the item to select (NoSelectionItem for none). */
    val mapModeState = mapmode.MapModeStore()

    /** The item last pushed to [mapModeState]. */
    val selectedItem = MutableLiveData<app.infopanel.LocationItem?>()

    init {
        disposables.add(mapModeState.subject.subscribe(selectedItem::postValue))
    }
    val labelsData = MutableLiveData<Boolean>()
    val placeResultData = MutableLiveData<List<Any>>()
    val customLocationsData = MutableLiveData<List<Any>>()
    val favouritesData = MutableLiveData<List<Any>?>()
    val eventData = LiveEvent<Unit>()
    /** Ids of stops picked on the map's panels, for the home screen to open or select. */
    val stopSelections = LiveEvent<String>()
    val boundsData = transitStopSelector.observeUserLocations().distinctUntilChanged().toLiveData()
    val mapMenuData = MutableLiveData<Boolean>()
    val errorData = MutableLiveData<Any>()
    val loadingStateData = MutableLiveData<Any>()
    val stateData = MutableLiveData<Any>()
    var selectedArea: MapQueryArea? = null
    var queryArea: MapQueryArea? = null
    var timetable: RouteTimetable? = null
    private val sessionSubscriptions = CompositeDisposable()
    /** Whether the bottom panel shows, from the panel states the fragment sends. */
    val bottomPanelVisible = MutableLiveData<Boolean>()
    /** The favourite picked for the map; the fragment peeks the bottom panel open for it. */
    val selectedFavourite = MutableLiveData<FavouriteItemModel?>()
    /** A favourite's search item to show on the map, like selectedStopData. */
    val selectedFavouriteResult = MutableLiveData<Pair<SearchItemModel, Long>?>()
    /** Where the map flies to for a picked bike rental station. */
    val selectedBikeRentalFlyTo = LiveEvent<LocationModel>()
    /** Onboarding the map shows when it is due. */
    val onboardingStep = LiveEvent<ConstraintTracker>()
    /** Triggers for the feedback prompt. */
    val feedbackRequest = LiveEvent<TriggerEvent>()
    val mapLayers = MapLayers()
    /** The fragment's events, in the order sent. */
    val events: PublishSubject<MapEvent> = PublishSubject.create()

    init {
        // Splitting on both separators turns "A, B" into "A", "" and "B"; empty entries are passed
        // on as they are.
        settings.productCodes().split(',', ' ').also(tripPlannerService::updateProducts)
        // combineLatest emits only once every source has emitted; the loading flag has a default,
        // so this waits on the store alone.
        Observable.combineLatest(
            globalStore
                .observeEnabled(VehiclesLayer, settings),
            loadingSubject.distinctUntilChanged(), RxFunctions.ENABLED_OR_PREFERENCE_MERGE
        )
            .bindNextPost(MapEventHandler(this, 16))
            .also(subscriptions::add)
        globalStore
            .observeEnabled(VehicleRoutes, settings)
            .bindNextPost(MapEventHandler(this, 1))
            .also(subscriptions::add)
        tripPlannerService
            .observeTripProducts()
            .map(RxFunctions.ROUTE_OPTIONS_SOURCE)
            .switchMap(VehicleQueryMapper(this, 3).asSource())
            .switchMap(MapFilterFunctions(this, 2).asSource())
            .bindNextPost(MapEventHandler(this, 2))
            .also(subscriptions::add)
        // Place results are posted only after both favourites and user locations have produced a
        // first value.
        Observable.combineLatest(
            (favouritesRepository as FavouritesManager)
                .favouritesByType(favouriteTypeOf<FavouriteItemModel.Place>())
                .map(RxFunctions.PLACE_FILTER),
            transitStopSelector
                .observeUserLocations()
                .map(RxFunctions.SECONDARY_TYPE_MAPPER)
                .startWithItem(Optional.empty<Any>()) // no place is selected until one is picked (the selection store starts empty)
                .distinctUntilChanged(),
            PlaceListMerger
        )
            .bindNextPost(placeResultData::postValue)
            .also(subscriptions::add)
        when {
            settings.customLocationsEnabled() -> {
                // Nothing is posted here until the first map area arrives, since mapAreaSubject
                // has no default.
                Observable.combineLatest(
                    mapAreaSubject
                        .distinctUntilChanged()
                        .map(VehicleQueryMapper(this, 0))
                        .switchMap(MapAreaFunction(this, 0).asSource())
                        .switchMap(MapFilterFunctions(this, 0).asSource()),
                    (favouritesRepository as FavouritesManager)
                        .favouritesByType(favouriteTypeOf<FavouriteItemModel.CustomLocation>())
                        .map(RxFunctions.CUSTOM_LOCATION_FILTER),
                    transitStopSelector
                        .observeUserLocations()
                        .map(RxFunctions.SELECTED_LOCATION_MAPPER)
                        .startWithItem(Optional.empty<Any>()) // nothing is selected until one is picked (the selection store starts empty)
                        .distinctUntilChanged(),
                    showCustomLocationsSubject.distinctUntilChanged(),
                    CustomLocationListMerger
                )
                    .bindNextPost(customLocationsData::postValue)
                    .also(subscriptions::add)
            }
            else -> {
                // Posting an empty list when the feature is off still gives observers a value.
                customLocationsData.postValue(emptyList())
            }
        }
        globalStore.observeEnabled(TrafficLayer, settings)
            .bindNextPost(MapEventHandler(this, 3))
            .also(subscriptions::add)
        globalStore.observeEnabled(VehiclesLayer, settings)
            .bindNextPost(MapEventHandler(this, 4))
            .also(subscriptions::add)
        globalStore.observeEnabled(VehicleRoutes, settings)
            .bindNextPost(MapEventHandler(this, 5))
            .also(subscriptions::add)
        globalStore.observeEnabled(TransitLayer, settings)
            .bindNextPost(MapEventHandler(this, 6))
            .also(subscriptions::add)
        // Fires once all three preferences have emitted, then again on any change to one of them.
        Observable.combineLatest(
            globalStore.observePreference("show_vehicle_positions"),
            globalStore.observePreference("show_traffic"),
            globalStore.observePreference("show_transit_stops"),
            RxFunctions.FAVOURITE_SOURCE_MAPPER
        )
            .bindNextPost(MapEventHandler(this, 7))
            .also(subscriptions::add)
        // Transit stops are switched back on when the client config enables them
        if (settings.showTransitStopsByDefault() && globalStore.getPreference("show_transit_stops") == false) {
            // Only an explicit false is overwritten; an unset preference fails the equality test
            // and stays unset.
            globalStore.storePreference("show_transit_stops", true)
        }
        // Each of these three subscriptions to mapAreaSubject gets the latest area when it
        // subscribes, then every later one.
        mapAreaSubject
            .map(VehicleQueryMapper(this, 1))
            .map { it as Optional<MapQueryArea> }
            .unwrap()
            .doOnNext(MapAreaConsumer(this, 0))
            .bindNextPost(MapEventHandler(this, 8))
            .also(subscriptions::add)
        mapAreaSubject
            .map(MapAreaFunction(this, 1))
            .map { it as Optional<MapQueryArea> }
            .unwrap()
            .doOnNext(MapAreaConsumer(this, 1))
            .map(MapFilterFunctions(this, 1))
            .filter(VehicleQueryMapper(this, 2))
            .bindNextPost(MapEventHandler(this, 9))
            .also(subscriptions::add)
        mapAreaSubject
            .bindNextPost(MapEventHandler(this, 10))
            .also(subscriptions::add)
        globalStore.observePreference("show_map_menu_labels")
            .map(RxFunctions.OPTIONAL_BOOLEAN_OR_TRUE)
            .bindNextPost(MapEventHandler(this, 11))
            .also(subscriptions::add)
        savedTripsStore
            .tripState
            .bindNextPost(MapEventHandler(this, 0))
            .also(subscriptions::add)
    }

    // The map-layer functions serve several modes behind one Function<Any, Any>; the modes used
    // with switchMap and flatMap return a stream.
    @Suppress("UNCHECKED_CAST")
    private fun Function<Any, Any>.asSource() = Function<Any, ObservableSource<Any>> { apply(it) as ObservableSource<Any> }

    // Only transit stops and places have their own favourite type; other kinds are queried without one
    private inline fun <reified T : FavouriteItemModel> favouriteTypeOf(): FavouriteType? = when (T::class) {
        // Matches the exact class, so any other class, including CustomLocation used above, falls
        // through to null.
        FavouriteItemModel.TransitStop::class -> FavouriteType.TRANSIT_STOP
        FavouriteItemModel.Place::class -> FavouriteType.PLACE
        else -> null
    }

    /**
     * Bounds are inclusive: an area equal to the surrounding one, or touching its edges, counts as
     * within.
     */
    fun isWithin(
        inner: MapQueryArea,
        surrounding: MapQueryArea
    ) = inner.minLatitude >= surrounding.minLatitude && inner.maxLatitude <= surrounding.maxLatitude &&
            inner.minLongitude >= surrounding.minLongitude && inner.maxLongitude <= surrounding.maxLongitude

    fun selectTransitStop(stop: TransitStopModel) {
        logd { "Selecting transit stop ${stop.primaryCode}" }
        transitStopSelector.selectTransitStop(TransitStopItem(stop, false, null))
    }

    /** The stop list sync the map's query areas are sent to (MapEventHandler kind 8). */
    fun setTransitStopSession(session: RouteTimetable) {
        // The session's stops feed the stop markers (TransitStopListMerger: favourite stops, the
        // area's stops, the selected stop) and the stops state
        // (TransitStopsStateMapper: errors and loaded lists are posted, loading posts nothing). A
        // session already followed is not subscribed again.
        if (session !== timetable) {
            sessionSubscriptions.clear()
            val states = (session as StopListSync).stateSubject.ofType(BasketResult.Outcome::class.java)
            val favouriteStops = (favouritesRepository as FavouritesManager).favouritesByType(favouriteTypeOf<FavouriteItemModel.TransitStop>())
            // Until something is picked no stop is selected (the selection store starts empty).
            val selectedStop = transitStopSelector.observeUserLocations().map(RxFunctions.TERTIARY_TYPE_MAPPER)
                .startWithItem(Optional.empty<TransitStopItem>())
            Observable.combineLatest(
                states.switchMap(RxFunctions.TRANSIT_STOP_SOURCE.asSource()),
                favouriteStops.map(RxFunctions.TRANSIT_STOP_FILTER),
                selectedStop.distinctUntilChanged(),
                // The area's stops are left out while zoomed out or while the transit layer is off.
                Observable.combineLatest(
                    showCustomLocationsSubject.distinctUntilChanged(),
                    globalStore.observeEnabled(TransitLayer, settings)
                ) { zoomedOut, transitOn -> zoomedOut || !transitOn },
                TransitStopListMerger
            )
                .bindNextPost { transitStopsData.postValue(it as List<*>) }
                .also(sessionSubscriptions::add)
            states
                .switchMap(TransitStopsStateMapper(this))
                .bindNextPost(stopsData::postValue)
                .also(sessionSubscriptions::add)
        }
        timetable = session
    }

    fun sendEvent(event: MapEvent) {
        if (event is MapEvent.BottomPanelChange) {
            bottomPanelVisible.postValue(event.state != BottomPanelFragment.State.Hidden)
            if (event.state == BottomPanelFragment.State.Hidden) transitStopSelector.selectTransitStop(NoSelectionItem)
        }
        events.onNext(event)
    }

    fun loadTransitStop(stopId: String) {
        // The stop is looked up on the API too, as a stop link's info panel looks it up: fetchByCodes saves it to the
        // store the query below watches (which is empty until the map has shown that stop).
        (transitStopApi as app.transit.stops.TransitStopRepository).fetchByCodes(arrayListOf(stopId))
            .subscribeBy(MapEventHandler(this, 15)) {}
            .addTo(subscriptions)
        // firstOrError takes the first match only; if the stream completes without one, the error
        // goes to MapEventHandler 15 and no stop is selected.
        transitStopApi
            .stopsByPrimaryCode(stopId)
            .subscribeOn(Schedulers.io())
            .map { it as Optional<TransitStopModel> }
            .unwrap()
            .firstOrError()
            .subscribeBy(MapEventHandler(this, 15), ::selectTransitStop)
            .addTo(subscriptions)
    }

    public override fun onCleared() {
        // Pairs with updateProducts in init; super.onCleared runs last.
        subscriptions.dispose()
        sessionSubscriptions.dispose()
        disposables.dispose()
        tripPlannerService.clearProducts()
        super.onCleared()
    }

    companion object {
        // Grows or shrinks the area by the given factor around its centre
        @JvmStatic
        fun scaleArea(area: MapQueryArea, scale: Double): MapQueryArea {
            val origHeight = area.maxLatitude - area.minLatitude
            val origWidth = area.maxLongitude - area.minLongitude
            val height = origHeight * scale
            val width = origWidth * scale
            val minLatitude = area.minLatitude - ((height - origHeight) / 2.0)
            val minLongitude = area.minLongitude - ((width - origWidth) / 2.0)
            return MapQueryArea(minLatitude, minLatitude + height, minLongitude, minLongitude + width, area.zoomLevel)
        }
    }
}

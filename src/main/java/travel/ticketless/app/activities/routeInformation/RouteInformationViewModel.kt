/*
 * Turns a route screen's selections (route, direction, date, search state) into map and list view
 * states. Each selection lives in a BehaviorSubject, and the public setters only push values into
 * those subjects. The init block joins the subjects through combineLatest and switchMap chains
 * into LiveData, and all those subscriptions go into one CompositeDisposable. observeLifecycle
 * must run before anything calls getLocationManager, because that is where the location session is
 * set. setTimetable installs a stop session that has its own disposable set, and updateQueryArea
 * forwards the map bounds to it.
 */
package travel.ticketless.app.activities.routeInformation

import app.preferences.Preferences
import app.actions.ActionHandler
import gn.UnitConverter
import app.routes.AlertsSource
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.agencyinfo.transforms.StopArrivalsViewModel
import co.zenbevo.android.lib.dvd.model.VehicleDisplayQuery
import co.zenbevo.android.lib.location.GPSLocationModel
import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.location.manager.impl.Session
import co.zenbevo.android.lib.transit_api.model.TransitRouteModel
import co.zenbevo.android.lib.transit_api.model.TransitStopDirectionModel
import app.config2.ClientConfigSource
import app.crash.CrashReporter
import distance.DistanceContext
import tripsupport.observeTripProducts
import app.alerts.ui.observeAccessibilityMode
import app.alerts.ui.startLocationUpdates
import fares.FareBinding
import app.alerts.DateFormatterFactory
import app.alerts.di.IconManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.text.DateFormat
import java.time.Clock
import java.time.Instant
import java.time.LocalDate
import java.util.Optional
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import outcome.LoadingState
import location.LocationManager
import app.infopanel.BaseMapViewModel
import mapmarker.MapItem
import mapmarker.Transit
import queries.VehicleQueryFactory
import app.map.SwitchingConsumer as ArrivalsSuccessConsumer
import app.map.DateSelection
import app.map.Day
import app.map.MapUpdateEvent
import app.map.MapViewModel
import app.map.RouteCalendarMapper
import app.map.RouteDataCombiner
import app.map.RouteInfoDispatcher
import app.map.RouteInfoLoader
import app.map.RouteStopMapper
import app.map.RouteInfoState
import app.map.StopFilterFunction
import app.map.RouteInfoConsumer
import app.map.Timetables
import app.map.TodayDate
import app.map.ViewState
import app.settings.AppSettingsProvider
import stopquery.RouteTimetable
import stopquery.StopQueryDao
import app.result.BasketResult
import app.transit.stops.StopListSync
import storage.StorageManager
import travel.ticketless.app.ui.googleMap.model.MapQueryArea
import app.util2.ObservableCombiner
import timeutils.todayDate
import app.ui.support.MapQueryAreaMapper.toQueryAreaModel
import app.ui.support.RouteViewState
import app.ui.support.SmartcardProductMapper
import travel.ticketless.app.activities.routeInformation.composable.components.dateFormatter as shortDateFormatter

/**
 * umInApp is read once in init for the accessibility-mode stream and is not kept as a property.
 */
class RouteInformationViewModel constructor(
    val stopRepository: StopArrivalsViewModel,
    umLocationModel: BaseMapViewModel,
    val configSource: AppSettingsProvider,
    private val arrivalsRepository: StopQueryDao,
    val departuresRepository: StopQueryDao,
    private val locationManagerFactory: LocationManager,
    umInApp: Preferences,
    val stopIconStyle: IconManager,
    val strings: FareBinding,
    val remoteConfig: AlertsSource,
    val configProvider: SmartcardProductMapper,
    private val navigator: ActionHandler,
    val routeInfoRepository: RouteInformationPresenter,
    val distanceSettings: DistanceContext,
    val clock: Clock,
    private val crashReporter: CrashReporter,
    private val dataStore: StorageManager,
) : MapViewModel() {
    /**
     * observeLifecycle disposes the previous location subscription before replacing it, so binding
     * to the lifecycle again does not stack subscriptions.
     */
    private var locationDisposable: Disposable? = null
    /**
     * Holds only the latest arrivals request; fetchArrivals disposes it first, so an earlier
     * stop's result cannot reach the state.
     */
    private var arrivalsDisposable: Disposable? = null
    /**
     * Null until setTimetable runs; until then updateQueryArea only updates the vehicle display.
     */
    private var stopSession: RouteTimetable? = null
    /**
     * Assigned only in observeLifecycle; calling getLocationManager earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var locationSession: Session
    var arrivalsJob: Job? = null

    /**
     * Has no default, so the combineLatest chains that include it stay silent until selectRoute is
     * first called.
     */
    val routeSubject = BehaviorSubject.create<TransitRouteModel>()
    val directionSubject =
        BehaviorSubject.createDefault<TransitStopDirectionModel>(TransitStopDirectionModel.Outbound)
    /**
     * selectStop replaces this with Day(date) for any date other than today.
     */
    private val dateSubject = BehaviorSubject.createDefault<DateSelection>(TodayDate)
    val searchQuerySubject = BehaviorSubject.createDefault<BasketResult<*>>(LoadingState(null))

    /**
     * Starts empty so the route-state combineLatest can emit before any marker is chosen; refresh
     * resets it to empty.
     */
    val markerSubject = BehaviorSubject.createDefault<Optional<Any>>(Optional.empty())

    val vehicleSubject = BehaviorSubject.createDefault<Optional<Any>>(Optional.empty())
    private val disposables = CompositeDisposable()

    // cleared whenever a new transit stop session is set
    private val sessionDisposables = CompositeDisposable()

    private val lazyRouteLabels = lazy(DateFormatterFactory(13))
    private val lazyVehicleQuery = lazy(VehicleQueryFactory(3, this))
    /** The selected stop's time, and its date when it is after today (app.map.RouteInfoFunction kind 0). */
    val timeFormatter = lazy { DateFormatterFactory.forDateFormat(DateFormat.SHORT) }
    val dateFormatter = lazy { shortDateFormatter }

    override fun getLocationManager(): Session = locationSession

    /**
     * Filled with postValue, so the Rx chains may write it from background threads.
     */
    private val routeInfoLiveData = MutableLiveData<ViewState>()
    val mapQueryLiveData = MutableLiveData<Any>()
    val dateLiveData = MutableLiveData<Any>()
    private val stopArrivalsLiveData = MutableLiveData<Any>()

    override fun getRouteState(): MutableLiveData<Any> = mapQueryLiveData
    override fun getStopsState(): LiveData<Any> = dateLiveData
    override fun getRoutesState(): LiveData<ViewState> = routeInfoLiveData
    /**
     * Exposes the stop list that the session chain built in setTimetable posts.
     */
    override fun getNearbyStops(): LiveData<Any> = stopArrivalsLiveData

    init {
        // The empty Timetables seed lets the route-state combine emit before the first computed
        // timetable arrives.
        val timetablesSubject = BehaviorSubject.createDefault(Timetables())

        val routesSubscribable = BehaviorSubject.createDefault<Optional<Any>>(Optional.empty())

        // switchMap drops the load for the previous route when a new one is selected, so stale
        // results never arrive; distinctUntilChanged skips reloading when an equal route is
        // selected again.
        disposables.add(
            ObservableCombiner.subscribeConsumer(
                routeSubject.distinctUntilChanged().switchMap(RouteInfoLoader(this, 0) as Function<Any, ObservableSource<Any>>),
                RouteInfoConsumer(this, 1)
            )
        )

        // Timetables are recomputed when route, search state, direction or date changes. Each
        // input is deduplicated, so selecting an equal value again does no work.
        disposables.add(
            ObservableCombiner.subscribeConsumer(
                Observable.combineLatest(
                    routeSubject.distinctUntilChanged(),
                    searchQuerySubject.distinctUntilChanged(),
                    directionSubject.distinctUntilChanged(),
                    dateSubject.distinctUntilChanged(),
                    RouteDataCombiner(this)
                ),
                timetablesSubject::onNext
            )
        )
        disposables.add(
            ObservableCombiner.subscribeConsumer(
                routeSubject.distinctUntilChanged().switchMap(RouteInfoLoader(this, 1) as Function<Any, ObservableSource<Optional<Any>>>),
                routesSubscribable::onNext
            )
        )

        val accessibilityModeObservable = umInApp.observeAccessibilityMode()
        // Emits once every source has a value. All sources except the route and the accessibility
        // stream are seeded, so the first view state waits on those two.
        val routeStateObservable = Observable.combineLatest(
            routeSubject,
            timetablesSubject,
            routesSubscribable,
            markerSubject,
            // The store's stop stays unset until a stop is picked; no stop yet opens this gate as an empty one.
            stopRepository.observeStops().startWithItem(Optional.empty()),
            vehicleSubject,
            accessibilityModeObservable,
            RouteDataCombiner(this)
        )

        disposables.add(
            ObservableCombiner.subscribeConsumer(routeStateObservable, routeInfoLiveData::postValue)
        )

        // Not deduplicated, so every route or search emission reaches the consumer, repeats
        // included.
        val searchSubject = Observable.combineLatest(
            routeSubject,
            searchQuerySubject,
            RouteCalendarMapper(this)
        )
        disposables.add(
            ObservableCombiner.subscribeConsumer(searchSubject, RouteInfoConsumer(this, 2))
        )

        disposables.add(
            ObservableCombiner.subscribeConsumer(
                routeSubject.map(RouteStopMapper.routeIdMapper),
                RouteInfoConsumer(this, 3)
            )
        )

        disposables.add(
            ObservableCombiner.subscribeConsumer(
                directionSubject.map(RouteStopMapper.directionMapper),
                RouteInfoConsumer(this, 4)
            )
        )
        disposables.add(
            ObservableCombiner.subscribeConsumer(
                configProvider.observeTripProducts(),
                RouteInfoConsumer(this, 5)
            )
        )
        // No startWithItem here, so this consumer runs only after the store emits a stop.
        disposables.add(
            ObservableCombiner.subscribeConsumer(stopRepository.observeStops(), RouteInfoConsumer(this, 6))
        )

        // Each emitted mode is copied into the current RouteInfoState. The casts throw if the
        // navigator is not a UnitConverter or the state is not a RouteInfoState.
        disposables.add((navigator as UnitConverter).actions.subscribe { mode -> updateState { state: Any? -> (state as RouteInfoState).copy(accessibilityModeEnabled = mode) } })
    }

    /**
     * A Transit marker loads arrivals for its item id; any other marker clears the selection
     * through refresh.
     */
    override fun setMapListener(marker: MapItem) {
        if (marker is Transit) {
            fetchArrivals(marker.mapMarker.itemId)
        } else {
            refresh()
        }
    }

    override fun observeLifecycle(lifecycleOwner: LifecycleOwner) {
        val lifecycle = lifecycleOwner.lifecycle
        (configProvider as RouteViewState).vehicleDisplay.bindLifecycle(lifecycle)
        locationSession = locationManagerFactory.startLocationUpdates(lifecycleOwner)

        locationDisposable?.dispose()
        // The timeout covers the first fix and every gap between fixes. If 60 seconds pass with no
        // location, the stream errors, the error goes to crashReporter, and no more updates arrive
        // until observeLifecycle runs again.
        locationDisposable = locationManager.locations.subscribeOn(Schedulers.io())
            .timeout(60L, TimeUnit.SECONDS)
            .subscribeBy(onError = crashReporter::reportCrash, onNext = RouteInfoConsumer(this, 0))
    }

    override fun updateLocation(place: LocationModel, radius: Float) {
        // The cast throws ClassCastException for any LocationModel that is not a GPSLocationModel.
        val locationUpdated = MapUpdateEvent(place as GPSLocationModel)
        sendEvent(locationUpdated)
    }

    override fun updateQueryArea(query: MapQueryArea) {
        // Arguments go in the order min latitude, min longitude, max latitude, max longitude.
        val boundingBox = VehicleDisplayQuery.BoundingBox(
            query.minLatitude,
            query.minLongitude,
            query.maxLatitude,
            query.maxLongitude,
            null
        )
        (configProvider as RouteViewState).vehicleDisplay.setBoundingBox(boundingBox)
        // Copied to a local so the null check holds for the mutable field.
        val session = stopSession
        if (session != null) {
            val queryArea = query.toQueryAreaModel(
                (configSource as ClientConfigSource).client
            )
            (session as StopListSync).stopsSubject.onNext(queryArea)
        }
    }

    override fun selectRoute(route: TransitRouteModel) {
        routeSubject.onNext(route)
    }

    /**
     * Converts epoch millis to a local date in the clock's zone. A time later today maps to
     * TodayDate, while a time just past local midnight maps to Day of the next date.
     */
    override fun selectStop(time: Long) {
        val eventInstant: DateSelection = Instant.ofEpochMilli(time).let { instant ->
            LocalDate.ofInstant(instant, clock.zone)
        }.let {
            // Today gives null here, and the elvis operator below turns that into TodayDate.
            if (it == clock.todayDate) {
                null
            } else {
                Day(it)
            }
        } ?: TodayDate
        dateSubject.onNext(eventInstant)
    }

    override fun setDirection(direction: TransitStopDirectionModel) {
        directionSubject.onNext(direction)
    }

    override fun setTimetable(session: RouteTimetable) {
        // Cleared first so that only the newest session feeds stopArrivalsLiveData.
        sessionDisposables.clear()

        // Read once per call: a route chosen later does not change this filter until setTimetable
        // runs again, and with no route yet the filter uses an empty string.
        val routeId = routeSubject.value?.routeId ?: ""
        sessionDisposables.add(
            ObservableCombiner.subscribeConsumer(
                (session as StopListSync)
                    .stateSubject
                    .switchMap(StopFilterFunction(routeId, 0) as Function<Any, ObservableSource<Any>>)
                    .distinctUntilChanged()
                    .map(RouteStopMapper.stopsMapper),
                stopArrivalsLiveData::postValue
            )
        )

        // Stored after subscribing, and from then on updateQueryArea forwards bounds to this
        // session.
        stopSession = session
    }

    /**
     * Cancels any earlier request, blanks the arrivals, then loads the stop and pushes the
     * combined result through RouteRefreshHandler.
     */
    fun fetchArrivals(stopId: String) {
        arrivalsJob?.cancel(null)
        arrivalsDisposable?.dispose()
        // Emptying right away keeps the previous stop's arrivals off screen while loading.
        updateState { state: Any? -> (state as RouteInfoState).copy(arrivals = emptyList<Any>()) }
        val scheduler = Schedulers.io()
        // firstOrError uses only the first emission; if the source completes empty, the resulting
        // error goes to crashReporter. addTo lets onCleared cancel a request still in flight.
        arrivalsDisposable = ObservableCombiner.transform(
            arrivalsRepository
                .stopsByPrimaryCode(stopId)
                .subscribeOn(scheduler)
                .observeOn(scheduler)
        )
            .firstOrError()
            .doOnSuccess(ArrivalsSuccessConsumer(this, 0, stopId))
            .flatMap(RouteInfoLoader(this, 2) as Function<Any, SingleSource<Any>>)
            .map(RouteDataCombiner(this))
            .subscribeBy(
                onError = crashReporter::reportCrash,
                onSuccess = RouteRefreshHandler(this)
            )
            .addTo(disposables)
    }

    /**
     * Tears down the vehicle display, the session and location subscriptions, then every init and
     * arrivals subscription, before the base class clean-up.
     */
    override fun onCleared() {
        (configProvider as RouteViewState).vehicleDisplay.subscription.dispose()
        sessionDisposables.clear()
        locationDisposable?.dispose()
        locationDisposable = null
        disposables.clear()
        super.onCleared()
    }

    /**
     * Resets the state through the dispatcher and clears the marker and the store's selected time,
     * and each of these clears flows back into the route-state combine.
     */
    override fun refresh() {
        updateState(RouteInfoDispatcher(12))
        markerSubject.onNext(
            Optional.empty()
        )
        stopRepository.selectedTimeSubject.onNext(Optional.empty())
    }

}

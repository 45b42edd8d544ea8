package app.lanveno

import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyNodeModel
import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.contracts.ArrivalSettings
import app.crash.CrashReporter
import app.di.modules2.LocationSource
import app.dispatch2.PlannerState
import app.alerts.ui.startLocationUpdates
import app.actions.ActionHandler
import app.result.BasketResult
import app.settings.AppSettings
import app.settings.AppSettingsProvider
import app.store.SharedPrefsStore
import app.map.layers.JourneyTrafficLayer
import extensions.observeEnabled
import co.zenbevo.android.lib.persistence.store.StoreManager
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyModel
import co.zenbevo.android.lib.journey_planning_api.impl.model.request.JourneyPlanPrioritization
import co.zenbevo.android.lib.journey_planning_api.impl.model.request.JourneyPlanRequestNode
import co.zenbevo.android.lib.favourites_api.model.FavouriteKeyLocationType
import travel.ticketless.app.R
import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.location.manager.impl.Session
import distance.DistanceContext
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.favourites.rows.SearchModelItem
import androidx.lifecycle.switchMap
import app.alerts.Journey
import app.alerts.JourneySegment
import app.alerts.ui.observeHybridDistanceUnits
import app.preferences.Preferences
import app.util2.toLiveData
import app.util2.toSegmentColors
import co.zenbevo.android.lib.transit_api.model.DisruptionSeverity
import org.koin.core.context.GlobalContext
import stops.StopApi
import java.util.Optional
import journeypanel.PanelConfig
import app.favourites.rows.HistoryModelItem
import app.tickets.converters.MapValueConverter
import co.zenbevo.android.lib.search_api.impl.model.SearchHistoryItemModel
import co.zenbevo.android.lib.search_api.impl.model.SearchItemModel
import filter.ModeFiltersViewModel
import lanveno.LanveNoRepository
import location.LocationManager
import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.JourneyResultsContract.JourneyTime
import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.modeFilters.JourneyModeFilter
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.ErrorState as NodeErrorState
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.LoadingState as NodeLoadingState
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.SearchPayload
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.SelectNodeBase
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.SelectNodeContract.NodeModel
import travel.ticketless.app.ui.panel.BottomPanelFragment

/**
 * The journey planner panel: origin and destination, their search lists, mode filters,
 * prioritization and the planned results. The case-lambda classes of this package feed its
 * LiveData and subjects.
 */
class JourneyPanelViewModel(
    application: Application,
    val ticketStore: Any,
    val journeyRepository: Any,
    val settings: AppSettingsProvider,
    val locationManager: LocationManager,
    val localisation: Any,
    val locationSource: LocationSource,
    val arrivalSettings: ArrivalSettings,
    val distanceContext: DistanceContext,
    val actionHandler: ActionHandler,
    val crashReporter: CrashReporter,
) : JourneyTimeViewModel(application) {
    /** Text typed into the origin search; empty (the favourites, history and current location listed) until something is typed. */
    val searchTextSubject: BehaviorSubject<String> = BehaviorSubject.createDefault("")

    private val destinationSearchSubject: BehaviorSubject<String> = BehaviorSubject.createDefault("")

    val originLiveData = MutableLiveData<SelectNodeBase>()

    val destinationLiveData = MutableLiveData<SelectNodeBase>()

    /** Set once an origin has been chosen; re-emitted with each new origin. */
    val originSelectedLiveData = MutableLiveData<NodeModel>()

    /** Where the map camera should move next. */
    val pendingCameraLiveData = MutableLiveData<NodeModel>()

    val errorLiveData = MutableLiveData<Boolean>()

    /** The mode filters the results are limited to. */
    val destinationSelectedLiveData = MutableLiveData<List<JourneyModeFilter>>()

    val routeLiveData = MutableLiveData<JourneyPlanPrioritization?>()

    val toastLiveData = MutableLiveData<List<Any?>>()

    /** Whether the traffic layer is shown on the journey map. */
    val dialogLiveData = MutableLiveData<Boolean>()

    val plannerState: MutableLiveData<PlannerState>
        get() = loadingLiveData

    /** How the bottom panel may move; a locked panel keeps its state (app.banner.DispatchFunction's panel branch). */
    var panelConfig = PanelConfig(locked = false)

    /** The journey whose legs the details panel shows. */
    val leg: LiveData<JourneyModel>
        get() = resultLiveData

    /** The picked journey as its details list it, in the user's distance units. */
    val details: LiveData<Journey> get() = resultLiveData.switchMap { journey ->
        (localisation as Preferences).observeHybridDistanceUnits().map { toDetails(journey, it) }.toLiveData()
    }

    /** The global preference store (the map layers' switches). */
    val store: SharedPrefsStore
        get() = arrivalSettings.getStore(StoreManager.StoreType.GLOBAL)

    /** The journey map's traffic switch (JourneyTrafficLayer) into dialogLiveData; errors are reported. */
    private val trafficSubscription = store.observeEnabled(JourneyTrafficLayer, eventTracker)
        .subscribe(JourneyViewModelHandler(this, 8)::invoke, JourneyViewModelHandler(this, 9)::invoke)

    override val eventTracker: AppSettings
        get() = settings.currentSettings()

    val preferences: CrashReporter
        get() = crashReporter

    /** The user's preferences (the hybrid distance units the node lists are built with). */
    val transitRepository: Any
        get() = localisation

    /** The favourites, whose stops stand for the simple stops of planned journeys. */
    val stopRepository: LocationSource
        get() = locationSource

    val journeyProviders: Any
        get() = journeyRepository

    /** True when both ends are chosen and they differ. */
    val isJourneyValid: Boolean
        get() {
            val origin = originSubject.value?.orElse(null)
            val destination = destinationSubject.value?.orElse(null)
            return origin != null && destination != null && origin != destination
        }

    /** The map location the planner was opened at (LanveNoFragment's argument). */
    val searchSubject: BehaviorSubject<LocationModel> = BehaviorSubject.create()

    /** The planner's location session, tied to the planner view's lifecycle (balanced accuracy). */
    var locationSession: Session? = null

    /** The bottom panel's latest state. */
    var panelState: BottomPanelFragment.State? = null

    /** The transport modes switched on in the mode filters (JourneyModeFiltersDialogFragment), empty while none are stored. */
    private val modeFilters = store.observe(ModeFiltersViewModel.KEY_ENABLED_MODES, MapValueConverter.LIST)

    /** The user's location as the pickers' current location row, empty until the planner's location session has a fix. */
    private val userLocationSubject: BehaviorSubject<Optional<NodeModel.CurrentLocation>> = BehaviorSubject.createDefault(Optional.empty())

    /** The places of the journeys planned before (the planner's repository), while the journey history is enabled. */
    private val history: Observable<List<Any>> = (ticketStore as LanveNoRepository).history()
        .map { (JourneyPlanFunction(this, 0).apply(it) as List<*>).map { entry -> HistoryModelItem(entry as SearchHistoryItemModel, null, null) } }

    /**
     * The origin and destination lists (the search typed into each picker, without the node chosen for the
     * other end) and the plan of the chosen ends at the chosen time, again on each refresh.
     */
    private val plannerSubscriptions = CompositeDisposable(
        modeFilters.subscribe(JourneyViewModelHandler(this, 4)::invoke, JourneyViewModelHandler(this, 9)::invoke),
        nodeList(searchTextSubject, destinationSubject, 0)
            .subscribe(JourneyViewModelHandler(this, 2)::invoke, JourneyViewModelHandler(this, 9)::invoke),
        nodeList(destinationSearchSubject, originSubject, 2)
            .subscribe(JourneyViewModelHandler(this, 10)::invoke, JourneyViewModelHandler(this, 9)::invoke),
        Observable.combineLatest(
            originSubject, destinationSubject, refreshSubject, modeFilters.map { OptionalListMapper.UNWRAP_LIST.apply(it) as List<String?> },
            Observable.just(Optional.empty<JourneyPlanPrioritization>()), refreshTrigger, JourneyPlanRequestFactory(this, 1),
        )
            .mapOptional { it }
            .doOnNext { rememberEnds() }
            .switchMapSingle { (JourneyPlanFunction(this, 2).apply(it) as Single<*>).subscribeOn(Schedulers.io()) }
            .subscribe(JourneyViewModelHandler(this, 0)::invoke, JourneyViewModelHandler(this, 9)::invoke),
    )

    private fun nodeList(query: Observable<String>, otherEnd: Observable<Optional<NodeModel>>, kind: Int): Observable<Any> =
        Observable.combineLatest<Optional<*>, Optional<*>, List<*>, Optional<*>, List<*>, NodeListData>(
            userLocationSubject, otherEnd, history,
            query.switchMap { JourneyListMapper(this, 0).apply(it) as Observable<Optional<*>> }, Observable.just(emptyList<Any>()),
            NodeListCombiner,
        ).switchMap { JourneyPlanRequestFactory(this, kind).apply(it) as Observable<Any> }

    override fun onCleared() {
        plannerSubscriptions.dispose()
        trafficSubscription.dispose()
        locationSubscription?.dispose()
        super.onCleared()
    }

    fun startLocationUpdates(owner: LifecycleOwner) {
        locationSession = locationManager.startLocationUpdates(owner)
        locationSubscription?.dispose()
        locationSubscription = locationSession!!.locations.subscribe { userLocationSubject.onNext(Optional.of(NodeModel.CurrentLocation(it))) }
    }

    private var locationSubscription: io.reactivex.rxjava3.disposables.Disposable? = null

    /** The chosen ends that are places (searched or stops) join the planner's history. */
    private fun rememberEnds() {
        listOf(originSubject.value, destinationSubject.value).mapNotNull { it?.orElse(null) }.forEach { node ->
            when (node) {
                is NodeModel.SearchResult -> node.result
                is NodeModel.TransitStop -> SearchItemModel.TransitStop(node.transitStop)
                else -> null
            }?.let((ticketStore as LanveNoRepository)::add)
        }
    }

    fun onPanelStateChanged(state: BottomPanelFragment.State) {
        panelState = state
    }

    /** Forgets the chosen ends, the searches typed, the journey time and the picked journey once the planner closes for good. */
    fun clear() {
        resultLiveData = MutableLiveData()
        originSubject.onNext(Optional.empty())
        destinationSubject.onNext(Optional.empty())
        searchTextSubject.onNext("")
        destinationSearchSubject.onNext("")
        refreshSubject.onNext(JourneyTime.LeaveNow)
    }

    fun getDestinationSearchSubject(): BehaviorSubject<String> = destinationSearchSubject

    /**
     * A chosen end as a plan request node: its id (none for the current location and the key
     * locations), the name it is shown under and its location. [isOrigin] tells which end it is.
     */
    fun toJourneyPlanNode(node: NodeModel, isOrigin: Boolean): JourneyPlanRequestNode = when (node) {
        is NodeModel.CurrentLocation ->
            JourneyPlanRequestNode(null, getApplication<Application>().getString(R.string.current_location), node.location)
        is NodeModel.KeyLocation -> JourneyPlanRequestNode(
            null,
            getApplication<Application>().getString(
                if (node.type == FavouriteKeyLocationType.Home) R.string.fav_key_label_home else R.string.fav_key_label_work
            ),
            node.location
        )
        is NodeModel.Place -> JourneyPlanRequestNode(node.place.id, node.customName ?: node.place.name, node.place.location)
        is NodeModel.SearchResult -> JourneyPlanRequestNode(node.result.id, node.customName ?: node.result.name, node.result.location!!)
        is NodeModel.TransitStop ->
            JourneyPlanRequestNode(node.transitStop.primaryCode, node.customName ?: node.transitStop.name, node.transitStop.location)
        is NodeModel.CustomLocation ->
            JourneyPlanRequestNode(node.customLocation.id, node.customName ?: node.customLocation.name, node.customLocation.location)
    }

    /**
     * The pickers name these three the other way round: the destination picker calls setOrigin, the origin
     * picker setDestination ("set origin") and then asks hasOrigin whether the destination is chosen.
     */
    fun hasOrigin(): Boolean = destinationSubject.value?.isPresent == true

    /** The destination; null clears it. */
    fun setOrigin(node: NodeModel?) {
        destinationSubject.onNext(Optional.ofNullable(node))
    }

    /** The origin; null clears it. */
    fun setDestination(node: NodeModel?) {
        originSubject.onNext(Optional.ofNullable(node))
        if (node != null) {
            originSelectedLiveData.postValue(node)
        }
    }

    companion object {
        /**
         * The list state of a select-node panel: a search in flight or failed shows loading or the
         * error; found results, or else the favourites followed by the history, are listed. The
         * node already chosen for the other end (selectedNode) is left out of the list.
         */
        @JvmStatic
        fun createSelectNode(viewModel: JourneyPanelViewModel, data: NodeListData, isOrigin: Boolean): SelectNodeBase {
            val currentLocation = data.userLocation.orElse(null) as NodeModel.CurrentLocation?
            val selected = data.selectedNode.orElse(null)
            val items: List<Any?> = when (val search = data.searchResults.orElse(null) as BasketResult<*>?) {
                is BasketResult.LoadingState -> return NodeLoadingState(currentLocation)
                is BasketResult.ErrorState -> return NodeErrorState(search.error, currentLocation)
                is BasketResult.AlertsLoading -> search.data as List<*>
                else -> data.favourites + data.history
            }
            return SearchPayload(items.filterNotNull().filter { it != selected }, currentLocation)
        }

        /**
         * The found rows of query around the map location, after a loading state; nothing (the
         * favourites and history then) while the query is shorter than the settings' minimum.
         */
        @JvmStatic
        fun searchWhenLongEnough(viewModel: JourneyPanelViewModel, query: String): Observable<Optional<BasketResult<List<SearchModelItem>>>> {
            if (query.trim().length < viewModel.eventTracker.minSearchLength) {
                return Observable.just(Optional.empty())
            }
            val at = viewModel.searchSubject.value ?: LocationModel(0.0, 0.0)
            return GlobalContext.get().get<StopApi>().search(query, at.latitude, at.longitude, null, null)
                .subscribeOn(Schedulers.io())
                .map<BasketResult<List<SearchModelItem>>> { list -> BasketResult.AlertsLoading(list.items.map { SearchModelItem(it, null, null) }) }
                .onErrorReturn { BasketResult.ErrorState(null, it) }
                .toObservable()
                .map { Optional.of(it) }
                .startWithItem(Optional.of(BasketResult.LoadingState()))
        }

        /** A journey's segments with their colours, most severe disruption (a missing severity counts as Medium) and calling points. */
        @JvmStatic
        fun toDetails(journey: JourneyModel, useHybridDistanceUnits: Boolean): Journey = Journey(
            journey.arrivalTime,
            journey.departureTime,
            ArrayList(journey.segments.map { segment ->
                JourneySegment(
                    segment.arrivalTime, segment.departureTime, segment.start, segment.end, segment.mode,
                    segment.toSegmentColors(), segment.label, segment.distance, segment.polyline, segment.summary,
                    segment.disruptions, segment.disruptions.maxByOrNull { it.severity ?: DisruptionSeverity.Medium },
                    segment.customLinks,
                    segment.callingPoints?.mapNotNull { point -> point.location?.let { JourneyNodeModel.Location(null, point.stopName, it) } },
                )
            }),
            useHybridDistanceUnits,
            journey,
        )

        /**
         * A journey's simple stop (a primary code and a name) becomes the full stop of [nodes] with
         * that code, where there is one; every other node stays as it is.
         */
        @JvmStatic
        fun resolveNode(viewModel: JourneyPanelViewModel, node: JourneyNodeModel, nodes: List<JourneyNodeModel>): JourneyNodeModel =
            (node as? JourneyNodeModel.SimpleTransitStop)?.let { simple ->
                nodes.firstOrNull { it is JourneyNodeModel.TransitStop && it.transitStop.primaryCode == simple.primaryCode }
            } ?: node
    }
}

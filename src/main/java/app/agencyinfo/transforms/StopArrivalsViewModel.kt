/*
 * Turns the stop held by an arrivals store into a list of display rows and exposes them, with a
 * loading flag and selection state, as LiveData. The load pipeline in init reloads the shown
 * stop's departures, narrows them by the route filter in sectionsSubject, and passes them with the
 * dismissed disruption ids and the tracked arrival to buildItems. buildItems emits a disruption
 * banner, then arrival, departure or grouped rows (or an error message), then resource rows and
 * notes. Its result goes to arrivalsSubject and is forwarded to itemsSubject while a stop is
 * present. All subscriptions share compositeDisposable and end together in dispose.
 */
package app.agencyinfo.transforms

import analytics.AnalyticsTracker
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import co.zenbevo.android.lib.persistence.store.StoreManager
import co.zenbevo.android.lib.transit_api.model.TransitStopArrivalModel
import co.zenbevo.android.lib.transit_api.model.TransitStopArrivalResourceModel
import co.zenbevo.android.lib.transit_api.model.TransitStopDisruptionModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import co.zenbevo.android.lib.transit_api.model.TransitStopServiceStatusType
import co.zenbevo.android.lib.transit_api.model.TransitStopType
import app.settings.AppSettings
import app.settings.AppSettingsProvider
import app.config2.ClientConfigSource
import app.tickets.converters.MapValueConverter
import app.functions.DismissedAlertFilter
import app.functions.DisruptionSeverityComparator
import extensions.OptionalExtensions
import bundle.AnalyticsHost
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.time.Clock
import java.time.LocalDateTime
import java.util.Optional
import values.LocationRepository
import app.contracts.ArrivalSettings
import stopdetails.ArrivalsMode
import stopdetails.DeparturesMode
import stopdetails.DisplayMode
import stopdetails.GroupedMode
import stopdetails.ListMode
import app.infopanel.LocaleHolder
import stopdetails.StopDetailsSource
import stops.loadStopDepartures
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.store.ArrivalsStore
import app.infopanel.TransitStopItem
import app.store.StoreRegistry
import tracking.ArrivalTracker
import tracking.TrackedArrival
import tracking.observeTrackedArrival
import travel.ticketless.app.R
import app.util2.arrivalSummary
import app.util2.expectedArrival
import app.util2.formatDepartureTime
import app.util2.formatShortTime
import app.util2.formatWaitTime
import app.util2.occupancyLevel
import app.util2.toAlert
import app.util2.LiveDataUtils
import util.ObservableUtils
import app.util2.ThemeColors2

/**
 * The constructor arguments are cast to narrower types where they are used: stopStore to
 * ArrivalsStore, arrivalsConfig to StoreRegistry and configSource to ClientConfigSource. Any other
 * implementation passed in throws ClassCastException, during init for the first two and on the
 * first read of locationSettings for the third.
 */
class StopArrivalsViewModel(
        val application: Application,
        val stopStore: StopDetailsSource,
        val storeManager: StoreManager,
        val arrivalsConfig: ArrivalSettings,
        val dataSource: AnalyticsTracker,
        val configSource: AppSettingsProvider,
        val clock: Clock,
        val timeFormatter: LocationRepository,
        val alertRepository: AnalyticsHost,
        val settings: LocaleHolder,
        arrivalsTracker: ArrivalTracker
) : StopArrivalsContract, ProductSelector, KoinComponent {

    companion object

    /**
     * Every subscription made in init, dismissRouteAlerts, clearDismissedAlerts and refresh is
     * added here, so dispose() ends all of them at once. Under RxJava's CompositeDisposable rules,
     * a subscription added after that is disposed as soon as it is added.
     */
    val compositeDisposable = CompositeDisposable()
    /**
     * The set is empty, so hidden is false for every stop type, and every row built below is
     * marked trackable (liveMonitoringAllowed in grouped rows).
     */
    val hiddenStopTypes: Set<TransitStopType> by lazy { emptySet<TransitStopType>() }

    /**
     * Has no initial value. getItemsLiveData and refresh's firstOrError see nothing until the
     * forwarding pipeline in init delivers its first list.
     */
    val itemsSubject: BehaviorSubject<List<Any>> = BehaviorSubject.create()
    /**
     * Holds the rows last built by the load pipeline; it has no initial value. Because it is a
     * BehaviorSubject, a new subscriber (such as the loading pipeline's switchMap) receives the
     * current list at once.
     */
    val arrivalsSubject: BehaviorSubject<List<Any>> = BehaviorSubject.create()

    /**
     * Starts as an empty Optional, which getSelectedDisruption turns into null.
     */
    val selectedDisruptionSubject: BehaviorSubject<Optional<Any>> = BehaviorSubject.createDefault(Optional.empty<Any>())
    /**
     * Holds the route filter as a list of the stop's primaryCode followed by a route name, or an
     * empty list for no filter. For example, ["S1", "12"] while stop S1 is shown keeps only rows
     * whose lineName is "12". For any other stop the filter is ignored.
     */
    val sectionsSubject: BehaviorSubject<List<Any>> = BehaviorSubject.createDefault(emptyList())
    /**
     * Empty until setSelectedTime or setTime supplies a time; getStopFilter then falls back to the
     * clock's current time.
     */
    val selectedTimeSubject: BehaviorSubject<Optional<LocalDateTime>> = BehaviorSubject.createDefault(Optional.empty<LocalDateTime>())

    val modelSubject: BehaviorSubject<ArrivalsFilterState> = BehaviorSubject.createDefault(ArrivalsFilterState())
    val filterSubject: BehaviorSubject<ArrivalsFilterState> = BehaviorSubject.createDefault(ArrivalsFilterState())
    /**
     * Starts true so the first observer sees loading before any rows have been built.
     */
    val loadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)

    val messageLiveData = MutableLiveData<Any>()
    val eventLiveData = MutableLiveData<Any>()
    /** The stop repository the shown stop's departures load from (none of the factories' eleven dependencies is one). */
    val departuresRepository: stopquery.StopQueryDao by inject()


    /**
     * Fields declared above this block are set before it runs, so the subjects already exist when
     * they are subscribed. departuresRepository and hiddenStopTypes are lazy, and locationSettings
     * has only a getter, so reading them from the pipelines is safe even though they are declared
     * elsewhere.
     */
    init {
        compositeDisposable.add(observeStops()
                .subscribeBy(onNext = {}))

        compositeDisposable.add(Observable.combineLatest(
                observeStops(),
                filterSubject,
                itemsSubject,
                selectedDisruptionSubject,
                arrivalsTracker.observeTrackedArrival(),
                (arrivalsConfig as StoreRegistry).getStore(StoreManager.StoreType.GLOBAL)
                        .observe("dismissed_disruption_ids", MapValueConverter.LIST)
        ) { _, _, _, _, _, _ -> run {} }
                .subscribeBy(onNext = {})
        )

        val scheduler = Schedulers.computation()
        // Passes only present stops through, on the computation scheduler. When the store switches
        // to no stop, nothing is emitted, and the last rows stay in itemsSubject.
        val arrivalUpdates = observeStops()
                .observeOn(scheduler)
                .subscribeOn(scheduler)
                .switchMap { stopState -> Observable.just(stopState) }
                .filter { it.isPresent }
        // combineLatest waits until a present stop and a first arrivals list have both arrived.
        // After that, each new arrivals list, or a new present stop, pushes the latest arrivals
        // into itemsSubject.
        compositeDisposable.add(ObservableUtils.combineLatest(arrivalUpdates, arrivalsSubject) { _, arrivals -> arrivals }
                .subscribeBy(onNext = {

                    itemsSubject.onNext(it)

                })
        )

        compositeDisposable.add(ObservableUtils.combineLatest(
                modelSubject,
                sectionsSubject.map { it.size }
        ) { model, sections -> Pair(model, sections) }
                .subscribeBy(onNext = {})
        )

        // Each distinct stop value, absent included, sets loading to true and then switches to
        // arrivalsSubject. That subject replays its current list at once, but distinctUntilChanged
        // drops a list equal to the one last passed on. So after a stop change, loading stays true
        // until a different list is built, and then becomes false.
        compositeDisposable.add(observeStops()
                .subscribeOn(scheduler)
                .observeOn(scheduler)
                .doOnNext { loadingSubject.onNext(true) }
                .switchMap { arrivalsSubject }
                .distinctUntilChanged()
                .subscribeBy(onNext = {
                    loadingSubject.onNext(false)
                }))

        // The shown stop's departures and disruptions load from the transit API when it shows and,
        // while the app is in the foreground, every departuresRefreshSeconds (DispatchingCallback 19),
        // until something else shows; their rows, in the client's departure display mode, are the
        // arrivals. A failed load leaves the rows as they are until the next one. While a route lozenge of the stop is
        // picked (sectionsSubject holds the stop and the route, dismissRouteAlerts), only that route's rows show.
        // The arrival the live monitoring tracks (the tracker's selection) is marked on its row; its start
        // and end build the rows again.
        compositeDisposable.add(observeStops()
                .switchMap { shown -> shown.map { stop -> dataSource.stateSubject.map { it is appstate.AppState.ResumeEvent }.distinctUntilChanged()
                        .switchMap { app.callbacks3.DispatchingCallback(19, this).apply(it) as Observable<*> }
                        .switchMapMaybe { departuresRepository.loadStopDepartures(stop.primaryCode).toMaybe().onErrorComplete() }
                        .switchMap { loaded -> Observable.combineLatest(sectionsSubject, dismissedDisruptionIds(), arrivalsTracker.observeTrackedArrival()) { filter, dismissed, tracked ->
                            Triple(loaded, filter.takeIf { it.firstOrNull() == stop.primaryCode }?.getOrNull(1), dismissed to tracked.orElse(null)) } }
                        .map { (it, route, dismissedAndTracked) -> buildItems(stop, it.arrivals.filter { a -> route == null || a.lineName == route },
                                it.departures.filter { d -> route == null || d.lineName == route }, it.disruptions, it.resources, it.attributions.map { a -> a.label },
                                if (locationSettings.departureDisplayMode == "show_grouped") GroupedMode else ListMode, dismissedAndTracked.second, dismissedAndTracked.first, emptyList()).orEmpty() }
                }.orElse(Observable.empty()) }
                .subscribeBy(onNext = { arrivalsSubject.onNext(it) }))
    }

    /** The disruption ids hidden on the disruptions screen (DisruptionsViewModel stores them under this key). */
    private fun dismissedDisruptionIds(): Observable<List<String>> =
            (arrivalsConfig as StoreRegistry).getStore(StoreManager.StoreType.GLOBAL)
                    .observe("dismissed_disruption_ids", MapValueConverter.LIST)
                    .map { ids -> DismissedAlertFilter.INSTANCE.apply(ids as Optional<List<String>>) }

    /**
     * Add a divider with a given reference ("divider_[ref]") to the list of items.
     * The divider will be full width (not indented) if [full].
     */
    fun addDivider(items: ArrayList<Any>, ref: String, full: Boolean) {
        // The reference is prefixed, so addDivider(items, "a1", false) adds
        // DividerItem("divider_a1", 0, false). addErrorItem passes "divider_error", which gives
        // the id "divider_divider_error".
        items.add(DividerItem("divider_$ref", 0, full))
    }

    override fun dismissRouteAlerts(routeName: String) {
        val scheduler = Schedulers.computation()
        val disposable = observeStops()
                .observeOn(scheduler)
                .subscribeOn(scheduler)
                .firstOrError()
                .filter { it.isPresent }
                .map { it.get() }
                .map { stop -> stop.primaryCode }
                .map { stopId -> Pair(stopId, routeName) }
                .map { listOf(it.first, it.second) }
                .subscribeBy(onSuccess = { sectionsSubject.onNext(it) })
        compositeDisposable.add(disposable)
    }


    /**
     * After the first stop value, present or not, sectionsSubject is reset to an empty list. This
     * lifts any route filter, so the load pipeline rebuilds the rows for every line.
     */
    override fun clearDismissedAlerts() {
        val scheduler = Schedulers.computation()
        val disposable = observeStops()
                .observeOn(scheduler)
                .subscribeOn(scheduler)
                .firstOrError()
                .flatMap { Single.just(emptyList<Any>()) }
                .subscribeBy(onSuccess = { sectionsSubject.onNext(it) })
        compositeDisposable.add(disposable)
    }

    /**
     * Produces rows in a fixed order: an optional disruption banner, then either an error message
     * or the rows for mode, then resource rows, then the notes item. The load pipeline turns a
     * null result into an empty list with orEmpty. selectedTime is the tracked arrival, and the
     * row that matches it is marked as monitored.
     */
    fun buildItems(
            stopModel: TransitStopModel,
            arrivals: List<TransitStopArrivalModel>?,
            departures: List<TransitStopArrivalModel>?,
            disruptions: List<TransitStopDisruptionModel>?,
            resources: List<TransitStopArrivalResourceModel>?,
            notes: List<Any>?,
            mode: DisplayMode,
            selectedTime: TrackedArrival?,
            dismissedDisruptions: List<String>?,
            affectedLines: List<Any>?
    ): ArrayList<Any>? {
        // Nothing can be built until every source has delivered a value
        if (listOf(arrivals, departures, disruptions, resources, notes, affectedLines).any { it == null }) {
            return null
        }
        // The null check above already returned, so these calls never throw; they only let the
        // compiler treat the lists as non-null below.
        checkNotNull(arrivals)
        checkNotNull(departures)
        checkNotNull(disruptions)
        checkNotNull(resources)
        checkNotNull(notes)
        checkNotNull(affectedLines)
        val items = ArrayList<Any>()
        // A null list of dismissed ids counts as nothing dismissed.
        val dismissedDisruptionsValues = dismissedDisruptions ?: emptyList()

        // Show the first disruption that has not been dismissed
        if (disruptions.isNotEmpty()) {
            // The whole sorted list goes into the banner, but the highlighted alert is the first
            // one not dismissed. With sorted alerts [a, b, c] and a dismissed, the banner holds
            // all three and highlights b. If all of them are dismissed, no banner is added.
            val alerts = disruptions.sortedWith(DisruptionSeverityComparator).map { it.toAlert() }
            val firstAlert = alerts.firstOrNull { !dismissedDisruptionsValues.contains(it.id) }
            if (firstAlert != null) {
                items.add(DisruptionItem(ArrayList(alerts), firstAlert, affectedLines))
            }
        }

        // If we have no arrivals, departures or resources show an error
        if (arrivals.isEmpty() && departures.isEmpty() && resources.isEmpty()) {
            addErrorItem(items, stopModel)
        } else {
            when (mode) {
                is DeparturesMode -> {
                    // This branch runs only when at least one of the three lists is non-empty. In
                    // DeparturesMode with no departures or resources but some arrivals, the sum is
                    // 0, so the error message shows instead of the arrivals.
                    if (departures.size + resources.size == 0) {
                        addErrorItem(items, stopModel)
                    } else {
                        // The last argument is true for departures and false for arrivals, so a
                        // tracked arrival marks a row only when its isDeparture flag matches the
                        // list it appears in.
                        addArrivalItems(items, departures, stopModel, selectedTime, true)
                    }
                }
                is ArrivalsMode -> {
                    if (arrivals.size + resources.size == 0) {
                        addErrorItem(items, stopModel)
                    } else {
                        addArrivalItems(items, arrivals, stopModel, selectedTime, false)
                    }
                }
                is GroupedMode -> {
                    // Departures take precedence whenever there are any; otherwise arrivals are
                    // grouped. showingDepartures records which list the rows came from.
                    val shownArrivals = departures.takeIf { it.isNotEmpty() } ?: arrivals
                    val showingDepartures = departures.isNotEmpty()
                    // compareValues orders null before any name, so arrivals without a group name
                    // come first and get no header. Named groups follow in ascending name order.
                    val groups = shownArrivals.groupBy { it.groupName }
                            .toSortedMap(Comparator<String?> { first, second -> compareValues(first, second) })
                    for ((groupName, groupArrivals) in groups) {
                        if (groupName != null) {
                            items.add(HeaderItem("header_$groupName", groupName))
                        }
                        // One item per line and destination
                        val routes = groupArrivals.groupBy { Pair(it.lineName, it.destination) }
                        for ((_, routeArrivals) in routes) {
                            val arrival = routeArrivals.first()
                            val route = arrival.routeColor
                            val colors = ThemeColors2.resolveColorOrDefault(application, route, true)
                            val description = ThemeColors2.resolveColorWithFallback(application, arrival.routeTextColor, route)
                            val formattedStatus = formatStatus(arrival, false)
                            val timeText = arrival.formatDepartureTime()
                            val crowding = arrival.occupancyLevel(locationSettings)
                            val features = arrival.features?.joinToString { it.toString() }
                            val times = routeArrivals.arrivalSummary(application, locationSettings)
                            val hidden = hiddenStopTypes.contains(stopModel.type)
                            val tracked = selectedTime?.arrivalId == arrival.id &&
                                    selectedTime?.stopId == stopModel.primaryCode && selectedTime?.isDeparture == false
                            items.add(
                                    GroupedArrivalItem(
                                            itemId = arrival.id,
                                            destination = arrival.destination,
                                            routeName = arrival.lineName,
                                            routeColor = colors,
                                            routeTextColor = description,
                                            realTime = formattedStatus,
                                            scheduledTime = timeText,
                                            predictedOccupancyLevel = crowding,
                                            amenities = features,
                                            routeToken = arrival.tripId,
                                            supportsVehiclePositions = arrival.isRealTime,
                                            direction = arrival.direction,
                                            additionalArrivals = times,
                                            transitStop = stopModel,
                                            serviceStatus = arrival.serviceStatus,
                                            liveMonitoringAllowed = !hidden,
                                            watching = tracked,
                                            isDeparture = showingDepartures,
                                            vehicleId = arrival.tripId
                                    )
                            )
                            // Each row is followed by a thin, indented divider, which the code
                            // below may replace.
                            addDivider(items, arrival.id, false)
                        }
                        // A named group ends with a full-width divider, id "divider_<groupName>",
                        // whose height comes from a dimension resource. It replaces the thin
                        // divider after that group's last row.
                        if (groupName != null) {
                            items.removeLast()
                            val dividerHeight = application.resources.getDimensionPixelSize(2131166230)
                            items.add(DividerItem("divider_$groupName", dividerHeight, true))
                        }
                    }
                    // The last item, whichever divider it is, becomes a full-width divider of
                    // height 0. Its id comes from the last element of shownArrivals in input
                    // order, which need not be the last row shown after the groups are sorted.
                    if (shownArrivals.isNotEmpty()) {
                        items.removeLast()
                        addDivider(items, shownArrivals.last().id, true)
                    }
                }
                is ListMode -> {
                    // As in grouped mode, departures are used when there are any. Each arrival
                    // gets its own row, with the live time formatted as a clock time (withTime
                    // false).
                    val shownArrivals = departures.takeIf { it.isNotEmpty() } ?: arrivals
                    val showingDepartures = departures.isNotEmpty()
                    for (arrival in shownArrivals) {
                        val route = arrival.routeColor
                        val colors = ThemeColors2.resolveColorOrDefault(application, route, true)
                        val description = ThemeColors2.resolveColorWithFallback(application, arrival.routeTextColor, route)
                        val formattedStatus = formatStatus(arrival, false)
                        val timeText = arrival.formatDepartureTime()
                        val crowding = arrival.occupancyLevel(locationSettings)
                        val features = arrival.features?.joinToString { it.toString() }
                        val hidden = hiddenStopTypes.contains(stopModel.type)
                        val tracked = selectedTime?.arrivalId == arrival.id &&
                                selectedTime?.stopId == stopModel.primaryCode && selectedTime?.isDeparture == false
                        items.add(
                                Arrival(
                                        itemId = arrival.id,
                                        id = arrival.id,
                                        stopId = stopModel.primaryCode,
                                        routeName = arrival.lineName,
                                        lozengeColor = colors,
                                        textColor = description,
                                        destination = arrival.destination,
                                        time = timeText,
                                        liveTime = formattedStatus,
                                        timeFallback = null,
                                        platform = arrival.platform,
                                        subtitle = arrival.groupName,
                                        headline = null,
                                        amenities = features,
                                        additionalArrivals = null,
                                        occupancy = crowding,
                                        status = arrival.serviceStatus,
                                        direction = arrival.direction,
                                        hasRealtime = arrival.isRealTime,
                                        monitored = tracked,
                                        trackable = !hidden,
                                        selectable = arrival.tripId != null,
                                        transitStop = stopModel,
                                        vehicleId = arrival.tripId
                                )
                        )
                        addDivider(items, arrival.id, false)
                    }
                    // Ends the list with a full-width divider in place of the thin one after the
                    // last row.
                    if (shownArrivals.isNotEmpty()) {
                        items.removeLast()
                        addDivider(items, shownArrivals.last().id, true)
                    }
                }
            }
            // Resource rows follow the mode rows whenever arrivals, departures or resources exist.
            // A null name becomes an empty string and a null capacity becomes 0.
            for (resource in resources) {
                val color = resource.color
                val background = ThemeColors2.resolveColorOrDefault(application, color, true)
                val textColor = ThemeColors2.resolveColorWithFallback(application, resource.textColor, color)
                items.add(
                        RouteArrivalItem(
                                resource.id,
                                resource.name.orEmpty(),
                                background,
                                textColor,
                                resource.type,
                                resource.available,
                                resource.capacity ?: 0
                        )
                )
                addDivider(items, resource.id, false)
            }
            // Like the arrival rows, the resource list ends with a full-width divider keyed by the
            // last resource.
            if (resources.isNotEmpty()) {
                items.removeLast()
                addDivider(items, resources.last().id, true)
            }
        }
        // Notes are joined one per line, so ["A", "B"] becomes "A\nB". A blank result counts as no
        // notes. In the load pipeline, the notes are the attribution labels.
        val notesText = notes.joinToString("\n") { it.toString() }.takeUnless { it.isBlank() }
        if (notesText != null) {
            items.add(LoadingItem(notesText))
        } else if (items.lastOrNull() is DividerItem) {
            // Drop a trailing divider when nothing follows it
            items.removeLast()
        }
        return items
    }

    /**
     * Returns the live time text, or null when none should show. For example, Delayed with an
     * estimated time gives the expected short time whatever withTime is, and Cancelled gives null.
     * Any other status with an estimated time gives the wait text when withTime is true, or the
     * short time when it is false. Without an estimated time the result is always null.
     */
    fun formatStatus(arrival: TransitStopArrivalModel, withTime: Boolean): String? {
        // A missing serviceStatus makes status null, which is neither Delayed nor Cancelled, so
        // such an arrival falls into the second branch when it has an estimated time.
        val status = arrival.serviceStatus?.status
        val statusTime = arrival.estimatedTime
        return when {
            // If delayed then show the expected (delayed) time
            status == TransitStopServiceStatusType.Delayed && statusTime != null -> {
                arrival.expectedArrival().formatShortTime()
            }
            // For statuses other than cancelled return the time if we have one
            status != TransitStopServiceStatusType.Cancelled && statusTime != null -> {
                if (withTime) {
                    // With withTime, an arriving vehicle gives the arriving text and any other
                    // wait gives the minutes.
                    arrival.expectedArrival().formatWaitTime(application, locationSettings, arrival.responseTime)
                } else
                    arrival.expectedArrival().formatShortTime()
            }
            else -> null
        }
    }

    /**
     * Ends every pipeline started in init and by the one-shot calls, so the subjects stop
     * receiving values from them.
     */
    override fun dispose() {
        compositeDisposable.dispose()
    }

    /**
     * Read fresh on each access, so each build uses the client's current display mode and
     * settings.
     */
    val locationSettings: AppSettings
        get() = (configSource as ClientConfigSource).client

    override fun getMessageLiveData(): LiveData<*> = messageLiveData

    /**
     * Each call builds a new chain on the store's data, and each init pipeline subscribes to its
     * own. Data that is not a TransitStopItem maps to an empty Optional, and repeats of an equal
     * stop value are dropped.
     */
    fun observeStops(): Observable<Optional<TransitStopModel>> =
            (stopStore as ArrivalsStore).data.map { Optional.ofNullable((it as? TransitStopItem)?.stop) }.distinctUntilChanged()

    /**
     * Returns the store's current value without subscribing; it can be null before the store holds
     * anything.
     */
    override fun getStopDetails() = (stopStore as ArrivalsStore).data.value

    override fun refresh() {
        compositeDisposable.add(itemsSubject
            .firstOrError()
            .observeOn(Schedulers.computation())
            .subscribeOn(Schedulers.computation())
            .subscribeBy {
            })
    }

    /**
     * Adds an item for each arrival to the list, each followed by a divider.
     * Uses [hiddenStopTypes] to check whether the stop's type is hidden.
     */
    fun addArrivalItems(
        items: ArrayList<Any>, arrivals: List<TransitStopArrivalModel>,
        stopModel: TransitStopModel, selectedTime: TrackedArrival?,
        isGtfsTiming : Boolean
    ) {
        // Unlike ListMode, the live time here uses formatStatus with withTime true, so it shows
        // wait text instead of a clock time.
        arrivals.forEach { departure ->
            val type = departure.id
            val route = departure.routeColor
            val colors = ThemeColors2.resolveColorOrDefault(application, route, true)
            val description = ThemeColors2.resolveColorWithFallback(application, departure.routeTextColor, route)
            val formattedStatus = formatStatus(departure, true)
            val timeText = departure.formatDepartureTime()
            val crowding = departure.occupancyLevel(locationSettings)
            val features = departure.features?.joinToString { it.toString() }
            val hidden = hiddenStopTypes.contains(stopModel.type)
            // Example: tracked arrival id "a1" at stop S1 with isDeparture true marks row "a1"
            // only when the rows are departures (isGtfsTiming true).
            val position = selectedTime?.arrivalId == departure.id &&
                    selectedTime?.stopId == stopModel.primaryCode && selectedTime?.isDeparture == isGtfsTiming
            items.add(
                Arrival(
                    itemId = type,
                    id = departure.id,
                    stopId = stopModel.primaryCode,
                    routeName = departure.lineName,
                    lozengeColor = colors,
                    textColor = description,
                    destination = departure.destination,
                    time = timeText,
                    liveTime = formattedStatus,
                    timeFallback = null,
                    platform = departure.platform,
                    subtitle = departure.groupName,
                    headline = null,
                    amenities = features,
                    additionalArrivals = null,
                    occupancy = crowding,
                    status = departure.serviceStatus,
                    direction = departure.direction,
                    hasRealtime = departure.isRealTime,
                    monitored = position,
                    trackable = !hidden,
                    selectable = departure.tripId != null,
                    transitStop = stopModel,
                    vehicleId = departure.tripId
                )
            )
            addDivider(items, departure.id, false)
        }
        if (arrivals.isNotEmpty()) {
            // Replace the last divider with a full width one
            val pos = items.size - 1
            items.removeAt(pos)
            addDivider(items, arrivals.last().id, true)
        }
    }

    /**
     * Pushes the flag directly. The loading pipeline in init sets it again on the next stop change
     * or new arrivals list.
     */
    override fun setLoading(loading: Boolean) {
        loadingSubject.onNext(loading)
    }

    /**
     * Add an error message based on whether
     * or not we have a disruption
     */
    fun addErrorItem(items: ArrayList<Any>, stopModel: TransitStopModel) {
        // The stop's hasAlerts flag chooses which icon and text the message shows. A full-width
        // divider always follows it.
        val message = if (stopModel.hasAlerts) {
            MessageItem(2131231187, application.getString(2132018628))
        } else {
            MessageItem(2131231222, application.getString(2132018484))
        }
        items.add(message)
        addDivider(items, "divider_error", true)
    }

    override fun getItemsLiveData(): LiveData<*> {
        // The LiveData delivers a list only after itemsSubject has received its first value.
        return LiveDataUtils.toLiveData(itemsSubject)
    }

    override fun getEvents(): LiveData<*> {
        return eventLiveData
    }

    override fun setSelectedTime(time: LocalDateTime) {
        // A later call replaces the stored time; getSelectedTime and getStopFilter read the latest
        // value.
        selectedTimeSubject.onNext(OptionalExtensions.toOptional(time))
    }

    override fun getSelectedDisruption(): LiveData<*> {
        // Maps the empty Optional to null, so observers see null while no disruption is selected.
        return LiveDataUtils.toLiveData(selectedDisruptionSubject)
                .map { it.orElse(null) }
    }

    override fun getSelectedTime(): LocalDateTime? {
        // Returns null both before the subject has a value and while it holds an empty Optional.
        return selectedTimeSubject.value?.orElse(null)
    }

    // The same calls as the panel's view models make them through ProductSelector (the scopes bind this view
    // model under it): the selected item is the store's, the time shown is the selected one or now.
    override fun getSelectedItem() = getStopDetails() as? app.infopanel.LocationItem
    /**
     * A null time clears the selection, so getStopFilter falls back to the clock again.
     */
    override fun setTime(time: LocalDateTime?) = selectedTimeSubject.onNext(Optional.ofNullable(time))
    /**
     * Sets the route filter for the shown stop, as dismissRouteAlerts does.
     */
    override fun setArrival(routeName: String) = dismissRouteAlerts(routeName)
    /**
     * Clears the route filter through clearDismissedAlerts.
     */
    override fun addRecentRoute() = clearDismissedAlerts()
    /**
     * The flag is written straight to the loading state.
     */
    override fun setFilter(showClubs: Boolean) = setLoading(showClubs)
    override fun observePeopleFilter() = refresh()
    override fun setShowingExtraDetails() = getEvents()
    override fun getPendingClubRoute() = getSelectedDisruption()
    /**
     * With no time selected, this returns LocalDateTime.now(clock), so a fixed test clock gives a
     * fixed time.
     */
    override fun getStopFilter(): LocalDateTime = getSelectedTime() ?: LocalDateTime.now(clock)
    /**
     * Each items list is wrapped in an AlertsLoading result as it arrives.
     */
    override fun getPanelDetails() = getItemsLiveData().map { app.result.BasketResult.AlertsLoading(it) }
    /**
     * Returns the same LiveData as getMessageLiveData.
     */
    override fun getPanelError() = getMessageLiveData()
}

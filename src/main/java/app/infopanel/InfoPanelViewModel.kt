/*
 * Backs the info panel for a selected map item by merging the store's cached data with the
 * selection, expansion, arrival time and distance-unit inputs. The init block wires five
 * subscriptions on the store's data. Three are combineLatest pipelines for transit stops, places
 * and custom locations, each filtered, mapped and handed to MapViewModelCallbacks, and two feed
 * vehicle data and raw data. BehaviorSubjects hold the panel's changeable inputs, so setTime and
 * setPanelExpanded push values that re-run the pipelines combining them. Most other overrides
 * forward to the selection store, panel state controller or tab state, and onCleared disposes all
 * subscriptions and the selection store.
 */
package app.infopanel

import app.util2.ClockAndCurveUtils
import app.util2.TicketlessPrefs
import app.alerts.ui.observeHybridDistanceUnits
import app.alerts.ui.startLocationUpdates
import app.di.modules2.LocationSource
import app.favourites.FavouritesManager
import app.account.AccountProvider
import app.settings.AppSettingsProvider
import app.alerts.di.IconManager
import app.vehicle.details.VehicleDetailsPresenter
import app.callbacks3.DispatchingCallback
import app.handlers.ActionHandler
import app.geo.MultiAdapter
import app.agencyinfo.transforms.ProductSelector
import app.agencyinfo.transforms.ArrivalItem
import app.result.BasketResult
import app.store.ArrivalsStore
import distance.DistanceContext
import location.CustomLocationContent
import location.LocationAware
import location.LocationManager
import arrivals.ArrivalsTracker
import analytics.events.AnalyticsTracker
import analytics.events.ActivityTrigger
import app.preferences.Preferences
import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.zenbevo.android.lib.account_api.impl.AccountApiClient
import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.time.Clock
import java.time.LocalDateTime
import java.util.Optional
import java.util.concurrent.TimeUnit

/**
 * Several parameters are cast to concrete types later: store to ArrivalsStore,
 * favouritesRepository to FavouritesManager and accountManager to AccountApiClient. Passing any
 * other implementation fails with ClassCastException at that cast.
 */
class InfoPanelViewModel(
    application: Application,
    val favouritesRepository: LocationSource,
    val accountManager: AccountProvider,
    val locationProvider: LocationManager,
    val appConfig: AppSettingsProvider,
    val clock: Clock,
    val dialogRouter: IconManager,
    val searchRepository: ArrivalsTracker,
    val featureFlags: DistanceContext,
    val selectionStore: ProductSelector,
    val tabState: LocationAware,
    val panelStateController: VehicleDetailsPresenter,
    val eventDispatcher: AnalyticsTracker,
    store: ActivityNavigator,
    hybridSettings: Preferences
) : BaseMapViewModel(application) {

    companion object {
        /**
         * Seconds each location update is delayed in observeSelection before it reaches callback
         * kind 6.
         */
        const val LOCATION_DELAY = 60L
        /**
         * selectItem writes the expanded flag under this key and also under the per-stop key.
         */
        const val PREF_EXPANDED_PANEL_FALLBACK = "panel_custom_links_expanded_fallback"
        /**
         * The stop's primary code is appended with no separator; for example, code 1234 gives
         * panel_custom_links_expanded_1234.
         */
        const val PREF_EXPANDED_PANEL = "panel_custom_links_expanded_"
    }

    /**
     * Starts empty, so the pipelines that combine it can emit before any node is chosen.
     */
    val selectedNodeSubject = BehaviorSubject.createDefault<Optional<Any>>(Optional.empty())
    /**
     * Defaults to true (expanded) until setPanelExpanded pushes a value.
     */
    val expandedSubject = BehaviorSubject.createDefault<Boolean>(true)
    /**
     * Empty means no time is chosen, and selectedDateTime maps that back to null.
     */
    val arrivalTimeSubject = BehaviorSubject.createDefault<Optional<Any>>(Optional.empty())
    /**
     * getPanelState returns this same instance.
     */
    val contentLiveData = MutableLiveData<Any>()
    /**
     * Holds the five data pipelines plus every favourite-update subscription, and onCleared clears
     * them.
     */
    val disposables = CompositeDisposable()
    /**
     * Kept outside disposables so observeSelection can replace the location subscription without
     * touching the data pipelines.
     */
    var locationDisposable: Disposable? = null
    /** Whether the panel is on screen (the panel content and the info panel activity set it). */
    val showingSubject = BehaviorSubject.createDefault(false)
    /** The selected stop's arrivals mode, routes and travel time, as the panel content shows them. */
    val stopState = InfoPanelStopState(this)

    init {
        // Its data observable feeds all five subscriptions below.
        val arrivalsStore = store as ArrivalsStore
        val cachableData = arrivalsStore.data

        // Transit stop pipeline: once all six inputs have emitted, any change recombines them
        // through PlaceFilters.transitStopDataFilter on the computation scheduler. It then drops
        // values failing trackedStopFilter, maps through ActionHandler kind 7 and passes the
        // result to callback kind 1.
        disposables.add(
            Observable.combineLatest(
                cachableData.map(PlaceFilters.transitStopOptional) as Observable<Optional<*>>,
                selectedNodeSubject,
                searchRepository.observeSelection(),
                expandedSubject.hide(),
                arrivalTimeSubject.hide(),
                hybridSettings.observeHybridDistanceUnits(),
                PlaceFilters.transitStopDataFilter
            )
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .filter(PlaceFilters.trackedStopFilter)
                .map(ActionHandler(7, this))
                .subscribeBy(onNext = { MapViewModelCallbacks(this, 1).invoke(it) })
        )

        // Place pipeline: it has no expansion or arrival-time input, so setPanelExpanded and
        // setTime do not make it emit again.
        disposables.add(
            Observable.combineLatest(
                cachableData.map(PlaceFilters.placeOptional) as Observable<Optional<*>>,
                selectedNodeSubject,
                hybridSettings.observeHybridDistanceUnits(),
                PlaceFilters.favouritePlaceOptional
            )
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .filter(PlaceFilters.placeDataFilter)
                .map(MultiAdapter(11, this))
                .subscribeBy(onNext = { MapViewModelCallbacks(this, 2).invoke(it) })
        )

        // Custom location pipeline: like the stop pipeline but without the search repository's
        // selection and the arrival time, and it ends in callback kind 3.
        disposables.add(
            Observable.combineLatest(
                cachableData.map(PlaceFilters.agencyCustomOptional) as Observable<Optional<*>>,
                selectedNodeSubject,
                expandedSubject.hide(),
                hybridSettings.observeHybridDistanceUnits(),
                PlaceFilters.placeWithLocationFilter
            )
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .filter(PlaceFilters.customLocationFilter)
                .map(DispatchingCallback(9, this))
                .subscribeBy(onNext = { MapViewModelCallbacks(this, 3).invoke(it) })
        )

        // Vehicle data is filtered and sent to callback kind 4 without combining, and with no
        // scheduler set it runs on the thread where the store emits.
        disposables.add(
            cachableData.hide()
                .filter(PlaceFilters.vehicleFilter)
                .subscribeBy(onNext = { MapViewModelCallbacks(this, 4).invoke(it) })
        )

        // Every data emission, unfiltered, also reaches callback kind 5.
        disposables.add(
            cachableData.hide()
                .subscribeBy(onNext = { MapViewModelCallbacks(this, 5).invoke(it) })
        )
    }

    override fun setTime(time: LocalDateTime?) {
        // A null time becomes an empty Optional because RxJava subjects reject null; the raw value
        // also goes to the selection store.
        val optionalTime = Optional.ofNullable<Any>(time)
        arrivalTimeSubject.onNext(optionalTime)
        selectionStore.setTime(time)
    }

    override fun selectedDateTime(): LocalDateTime? = arrivalTimeSubject.value?.orElse(null) as LocalDateTime?

    fun setShowing(showing: Boolean) {
        showingSubject.onNext(showing)
    }

    override fun setPanelExpanded(expanded: Boolean) {
        expandedSubject.onNext(expanded)
    }

    override fun getPanelState(): MutableLiveData<Any> {
        return contentLiveData
    }

    override fun selectItem(stopPrimaryCode: String, expanded: Boolean) {
        // Both keys are written in one editor and saved asynchronously with apply.
        val context = getApplication<Application>()
        val sp = TicketlessPrefs.getPreferences(context)
        val editor = sp.edit()

        // Set fallback and stop-specific preference
        editor.putBoolean(PREF_EXPANDED_PANEL_FALLBACK, expanded)
        val key = PREF_EXPANDED_PANEL + stopPrimaryCode
        editor.putBoolean(key, expanded)

        editor.apply()
    }

    // Toggles the favourite state of the selected item; returns false when the user is not signed in
    override fun isPanelExpanded(): Boolean {
        // Returns true with no toggle when there is no selection, when its favourite state is
        // null, or when it is not a stop, place or custom location, so the caller shows no dialog
        // in those cases.
        val expanded = selectionStore.getSelectedItem()
        val tabsState = expanded ?: return true

        val isExpanded = tabsState.isFavourite() ?: return true
        val expandedState = isExpanded

        val accountInfo = accountManager as AccountApiClient
        val isLoggedIn = accountInfo.isSignedIn
        // Sign-in is checked only after a selection with a known favourite state exists, and false
        // is the only result that makes InfoPanelCallback show the sign-in dialog.
        if (!isLoggedIn) {
            return false
        }

        // The trigger event fires only when adding a favourite, not when removing one.
        if (!expandedState) {
            eventDispatcher.onTriggerEvent(ActivityTrigger)
        }

        // Each item type builds a FavouriteModel from its own id, name and favourite type,
        // timestamped from the injected clock.
        val favorite: FavouriteItemModel = when (tabsState) {
            is TransitStopItem -> {
                val arrival = tabsState.stop
                val favModel = FavouriteModel(
                    itemId = arrival.primaryCode,
                    type = FavouriteType.TRANSIT_STOP,
                    createdTimestamp = ClockAndCurveUtils.now(clock),
                    name = arrival.name
                )
                FavouriteItemModel.TransitStop(favModel, arrival)
            }
            is PlaceItem -> {
                val arrival = tabsState.place
                val favModel = FavouriteModel(
                    itemId = arrival.id,
                    type = FavouriteType.PLACE,
                    createdTimestamp = ClockAndCurveUtils.now(clock),
                    name = arrival.name
                )
                FavouriteItemModel.Place(favModel, arrival)
            }
            is AgencyCustomItem -> {
                val arrival = tabsState.customLocation
                val favModel = FavouriteModel(
                    itemId = arrival.id,
                    type = FavouriteType.CUSTOM_LOCATION,
                    createdTimestamp = ClockAndCurveUtils.now(clock),
                    name = arrival.name
                )
                FavouriteItemModel.CustomLocation(favModel, arrival)
            }
            else -> return true
        }

        // The new state is the current one negated; for example, a favourite (true) is removed by
        // passing false. Errors go to callback kind 0, and keeping the subscription in disposables
        // lets onCleared cancel it.
        val disposable = (favouritesRepository as FavouritesManager).updateFavourite(favorite, !expandedState)
        val error = MapViewModelCallbacks(this, 0)
        val subscription = disposable.subscribeBy(onError = { error(it) })
        val composite = disposables
        composite.add(subscription)

        // True is returned as soon as the update is subscribed, before it completes.
        return true
    }

    override fun setArrival(routeName: String) {
        selectionStore.setArrival(routeName)
    }

    override fun addRecentRoute() {
        selectionStore.addRecentRoute()
    }

    override fun setFilter(showClubs: Boolean) {
        selectionStore.setFilter(showClubs)
    }

    override fun dispose() {
        // Releases only the selection store; the pipelines in disposables stay active until
        // onCleared.
        selectionStore.dispose()
    }

    override fun getSelectedItem(): LocationItem? {
        return selectionStore.getSelectedItem()
    }

    override fun observePeopleFilter() {
        selectionStore.observePeopleFilter()
    }

    override fun refresh() {
        panelStateController.refresh()
    }

    override fun getDisplayType(): LiveData<*> {
        return tabState.getDisplayType()
    }

    override val customLocationContent: LiveData<CustomLocationContent?>
        get() = tabState.customLocationContent

    override fun setShowingExtraDetails(): LiveData<*> {
        return selectionStore.setShowingExtraDetails()
    }

    override fun observeSelection(owner: LifecycleOwner) {
        // Any earlier location subscription is disposed first, so repeated calls leave only one
        // active.
        locationDisposable?.dispose()
        val provider = locationProvider.startLocationUpdates(owner)
        // Delay shifts each location by 60 seconds on the computation scheduler without dropping
        // any, so every update still reaches callback kind 6.
        locationDisposable = provider.locations
            .observeOn(Schedulers.computation())
            .delay(LOCATION_DELAY, TimeUnit.SECONDS)
            .subscribeBy(onNext = { MapViewModelCallbacks(this, 6).invoke(it) })
    }

    override fun getState(): LiveData<*> {
        return panelStateController.getState()
    }

    override fun getPendingClubRoute(): LiveData<*> {
        return selectionStore.getPendingClubRoute()
    }

    override fun onCleared() {
        // clear disposes the pipelines but leaves the composite usable; the location subscription
        // is not in it, so it is disposed separately.
        disposables.clear()
        locationDisposable?.dispose()
        locationDisposable = null
        selectionStore.dispose()
        super.onCleared()
    }

    override fun getStopFilter(): LocalDateTime {
        return selectionStore.getStopFilter()
    }

    override fun close() {
        panelStateController.close()
    }

    override fun getPanelDetails(): LiveData<*> {
        return selectionStore.getPanelDetails()
    }

    override fun getPanelError(): LiveData<*> {
        return selectionStore.getPanelError()
    }

    /** The selected stop's arrivals, as the arrivals view model (the selection store) holds them. */
    @Suppress("UNCHECKED_CAST")
    override fun stateLiveData(): LiveData<BasketResult<List<ArrivalItem>>> =
        selectionStore.getPanelDetails() as LiveData<BasketResult<List<ArrivalItem>>>
}

package app.main

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.toLiveData
import alertsapi.AlertsSource
import app.account.AccountProvider
import app.alerts.viewmodel.AlertComparator
import co.zenbevo.android.lib.alerts.models.AlertModel
import events.ArrivalEvents
import app.alerts.ui.startLocationUpdates
import analytics.AnalyticsTracker
import app.common.TamperState
import app.common.availabilityState
import app.common.connectionState
import app.viewmodel2.AppConfig
import app.actions.ActionHandler
import gn.UnitConverter
import org.koin.android.scope.AndroidScopeComponent
import app.features.FeatureManager
import analytics.AnalyticsTracker as AppStateManager
import location.LocationManager
import app.network.NetworkMonitor
import app.security.SecurityManager
import app.session.SessionManager
import app.settings.AppSettingsProvider
import app.util2.NavigationMapper
import app.util2.TicketlessPrefs
import co.zenbevo.android.lib.location.GPSLocationModel
import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.location.manager.impl.Session
import co.zenbevo.android.lib.location.manager.impl.ZenbeVoLocationManager
import co.zenbevo.android.lib.security.impl.ZenbeVoTamperManager
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.Clock
import app.time.Clock2
import permissions.LocationPermissionState
import java.util.Optional
import java.util.concurrent.TimeUnit
import travel.ticketless.app.activities.main.MainContract.NavigationItem

/**
 * Stored navigation choice and tamper, network and app-state subscriptions all live here; every
 * subscription is added to compositeDisposable and ends in onCleared.
 */
@Suppress("LongParameterList")
public class MainViewModel(
  application: Application,
  val settingsRepository: AppSettingsProvider,
  val securityManager: SecurityManager,
  val featureManager: FeatureManager,
  val accountManager: AccountProvider,
  val navigationRepository: AppConfig,
  val dataStore: AndroidScopeComponent,
  val clock: Clock,
  val locationProvider: LocationManager,
  val appStateManager: AppStateManager,
  val networkMonitor: NetworkMonitor,
  val analytics: AnalyticsTracker,
  val sessionManager: SessionManager,
  val accessibilitySource: ActionHandler
) : MainViewModelBase(application) {

  /** The location session startLocationUpdates opened for the home screen. */
  var locationSession: Session? = null
  /** The location manager; its lastLocation is the latest fix. */
  internal val locationManager get() = locationProvider as ZenbeVoLocationManager
  var locationDisposable: Disposable? = null
  var cachedLocation: LocationModel? = null

  val compositeDisposable: CompositeDisposable = CompositeDisposable()
  /** The app's time source, for the clock ClientNavItemsProvider's kind 0 builds. */
  val serializerConfig: Clock2 get() = dataStore.scope.get()
  @Suppress("UNCHECKED_CAST")
  override val enabledItems: List<NavigationItem> by lazy { ClientNavItemsProvider(this, 1).invoke() as List<NavigationItem> }
  override val selectedItem: MutableLiveData<NavigationItem>
  override val pendingItems: MutableLiveData<Map<NavigationItem, NavCount>>
  val pendingItem: MutableLiveData<NavigationItem> = MutableLiveData()
  /** The enabled items, as the home screen builds its bottom navigation from them. */
  val navigationItems: List<NavigationItem> get() = enabledItems
  /** The selected item, as the home screen observes it. */
  val selectedNavigationItem: LiveData<NavigationItem> get() = selectedItem
  val locationLiveData: LiveData<Optional<GPSLocationModel>>
  /** The location permission and services state, as the location manager last published it. */
  val permissionState: LiveData<LocationPermissionState> by lazy {
    locationManager.permissionStates.toFlowable(BackpressureStrategy.LATEST).toLiveData()
  }
  /** The tab the pager shows; back returns it to the first tab. */
  val currentPage = MutableLiveData<NavigationItem>()
  /** Changes of the window's content (sheets, bars) the home screen re-fits its insets to. */
  val windowState = MutableLiveData<Unit>()
  /** Set once the installed version is below the configured minimum. */
  val updateRequired = MutableLiveData(false)
  /** The home screen's alert card: the general alerts' first in AlertComparator order (as MainMappers.FIRST_ALERT picks it), null while there is none. */
  val alertLiveData: LiveData<AlertModel?> by lazy {
    dataStore.scope.get<AlertsSource>().states()
      .map { state -> ArrivalEvents.of(state.dataOrNull()?.sortedWith(AlertComparator)?.firstOrNull()) }
      .toFlowable(BackpressureStrategy.LATEST)
      .toLiveData()
      .map { alert -> alert.orElse(null) }
  }

  init {
    // A negative stored id means no item has been persisted yet
    val selectedItemId = TicketlessPrefs.getPreferences(getApplication<Application>())
      .getInt("SELECTED_MAIN_NAV_ITEM_ID", -1)
      .takeIf { it >= 0 }
    // A stored id that no longer matches any enabled item is ignored, so the configured default is
    // used instead.
    val persistedItem = if (selectedItemId != null) {
      enabledItems.find { it.menuItemId == selectedItemId }
    } else {
      null
    }
    val configuredInitialItem = persistedItem ?: NavigationMapper.parseNavigationItem(settingsRepository.client)
    // The configured item is used only if it is enabled; otherwise the first enabled item is
    // selected.
    val validInitialItem = configuredInitialItem.takeIf { it in enabledItems }
    selectedItem = MutableLiveData(validInitialItem ?: enabledItems.first())
    pendingItems = MutableLiveData<Map<NavigationItem, NavCount>>(emptyMap())

    locationLiveData = (locationProvider as ZenbeVoLocationManager).locations.toLiveData()

    // combineLatest emits only after all three sources have emitted. The interval's first tick is
    // at zero delay, then one every client.syncIntervalMillis milliseconds; the tick value itself is
    // discarded.
    Observable.combineLatest(
      Observable.interval(
        0L,
        settingsRepository.client.syncIntervalMillis,
        TimeUnit.MILLISECONDS,
        Schedulers.computation(),
      ).map { clock.millis() },
      (securityManager as ZenbeVoTamperManager).stateSubject.distinctUntilChanged(),
      accountManager.observeAccount(),
    ) { _, tamperState, account ->
      tamperState to account
    }
      .subscribeOn(Schedulers.io())
      .observeOn(Schedulers.io())
      .subscribeBy(onNext = { (tamperState, _) ->
        if (tamperState.state == TamperState.OfflineBlock) {
          // While offline-blocked, every badge count is cleared, and this is re-applied on each
          // tick.
          pendingItems.postValue(emptyMap())
        }
      })
      .addTo(compositeDisposable)

    // Pairs each app state with the one before it
    val appState = appStateManager
    // Zipping the stream with itself shifted by one pairs each state with the next. Any state
    // change drops the cached location, so getLocation returns the default until a new one is
    // cached.
    compositeDisposable.add(
      Observable.zip(
        appState.stateSubject.distinctUntilChanged(),
        appState.stateSubject.distinctUntilChanged().skip(1),
      ) { previous, current -> previous to current }
        .filter { (previous, current) -> previous != current }
        .subscribeBy(onNext = { cachedLocation = null }),
    )

    // Losing the connection clears all badge counts.
    connectionState(networkMonitor)
      .subscribeBy(onNext = { connected ->
        if (!connected) {
          pendingItems.postValue(emptyMap())
        }
      })
      .addTo(compositeDisposable)
    // Network becoming available also drops the cached location.
    compositeDisposable.add(
      availabilityState(networkMonitor)
        .subscribeBy(onNext = { available ->
          if (available) {
            cachedLocation = null
          }
        }),
    )
  }

  /**
   * Each read builds a new LiveData. A null signed-in value maps to false.
   */
  override val signedIn: LiveData<Boolean>
    get() = sessionManager.sessionUpdates()
      .map { session -> session.isSignedIn }
      .toLiveData()
      .map { signedIn -> signedIn == true }

  /** The guide service's accessibility mode stream (the user's setting, again on each change). */
  override val accessibilityModeObservable: Observable<Boolean>
    get() = (accessibilitySource as UnitConverter).actions

  override fun onCleared() {
    // Disposing here stops the interval and every other subscription started in init.
    compositeDisposable.dispose()
    super.onCleared()
  }

  override fun selectItem(item: NavigationItem) {
    // Identity comparison: reselecting the current item writes nothing and posts nothing.
    val itemToUse = if (selectedItem.value !== item) {
      item
    } else {
      null
    }
    if (itemToUse != null) {
      TicketlessPrefs.getPreferences(getApplication<Application>())
        .edit()
        .putInt("SELECTED_MAIN_NAV_ITEM_ID", itemToUse.menuItemId)
        .apply()
      // postValue applies on the main thread later, so selectedItem.value can still hold the old
      // item right after this call.
      selectedItem.postValue(itemToUse)
    }
  }

  /** Back on any tab but the first goes to the first tab. */
  fun onBackPressed() {
    val first = enabledItems.first()
    selectItem(first)
    currentPage.value = first
  }

  /** Opens the location session tied to [owner]'s lifecycle (balanced accuracy). */
  fun startLocationUpdates(owner: LifecycleOwner) {
    locationSession = locationProvider.startLocationUpdates(owner)
  }

  fun onAppUpdateRequired() {
    updateRequired.postValue(true)
  }

  // Falls back to the configured default coordinates when no location is cached
  override fun getLocation(): LocationModel {
    return cachedLocation ?: LocationModel(
      settingsRepository.client.defaultMapLatitude,
      settingsRepository.client.defaultMapLongitude,
    )
  }
}

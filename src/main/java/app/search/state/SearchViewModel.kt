/*
 * Drives the search screen. Each query, reset or location change becomes an event on
 * searchSubject; the search use case turns that event stream into states, and the states are
 * posted to stateLiveData for the fragment. History deletion and item recording instead call the
 * repository directly, and their subscriptions are kept in disposables. The last GPS fix is cached
 * so later queries and location-model updates carry the user's coordinates.
 */
package app.search.state

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.settings.AppSettingsProvider
import co.zenbevo.android.lib.location.GPSLocationModel
import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.search_api.impl.model.SearchHistoryItemModel
import co.zenbevo.android.lib.search_api.impl.model.SearchItemModel
import app.viewmodel2.AppConfig
import core.ActionHandler
import app.util2.IntentLauncher
import distance.DistanceContext
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.PublishSubject
import searchevents.Reset
import searchevents.LocationModelUpdated
import searchevents.ResultPicked
import searchevents.LocationUpdated
import searchevents.QueryChanged
import searchevents.QueryCleared
import searchrepository.SearchRepository
import settingsstore.SettingsStore
import travel.ticketless.app.activities.main.search.usecase.SearchQuery
import util.subscribeSafely

class SearchViewModel(
    application: Application,
    val analytics: AppSettingsProvider,
    val searchRepository: SearchRepository,
    val settingsStore: SettingsStore,
    val recentsStore: DistanceContext,
    val appConfig: AppConfig,
    performSearch: SearchUseCase,
) : SearchViewModelBase(application) {

  /**
   * Set only by setLocation. It stays null until the first fix, so queries made before then carry
   * no coordinates from here.
   */
  var lastLocation: GPSLocationModel? = null

  /**
   * Holds the state stream and every repository call, so that onCleared can end them all together.
   */
  val disposables = CompositeDisposable()

  /**
   * A PublishSubject keeps no past events, so anything sent before init subscribes would be lost.
   * The subscription below is made in the constructor for that reason.
   */
  val searchSubject: PublishSubject<Any> = PublishSubject.create()

  val stateLiveData = MutableLiveData<SearchState>()

  init {
    // performSearch is used only here, so this pipeline is the only link between the events and
    // the states.
    val observeState = performSearch.observeState(searchSubject)
      .switchMap(ActionHandler(1, this))
    // An error goes to StateMachineHandler kind 0, which logs it, and each value goes to kind 1,
    // which posts it to stateLiveData from any thread. An error also ends the subscription, so
    // after it no further states arrive.
    disposables.add(
      observeState.subscribeBy(
        onError = StateMachineHandler(this, 0) as (Throwable) -> Unit,
        onNext = StateMachineHandler(this, 1) as (Any) -> Unit
      )
    )
  }

  override val state: MutableLiveData<SearchState>
    get() = stateLiveData

  override fun isLocationEnabled(): Boolean {
    return IntentLauncher.isLocationEnabled(appConfig.context)
  }

  /**
   * Any state that is not idle, including no state yet, counts as a selection. An idle state
   * counts only when its isSelected flag is true.
   */
  override fun hasSelection(): Boolean {
    return stateLiveData.value !is SearchIdleState
      || (stateLiveData.value as? SearchIdleState)?.isSelected == true
      || (stateLiveData.value as? SearchResultsState)?.isSelected == true
  }

  override fun deleteHistoryItem(historyItem: SearchHistoryItemModel) {
    val deleteHistoryItem = searchRepository.deleteHistoryItem(historyItem.item)
    disposables.add(deleteHistoryItem.subscribeSafely())
  }

  override fun setQuery(query: SearchQuery) {
    // Coordinates come from the cached fix, so setLocation must run first for a query to carry the
    // user's position.
    val withUserCoordinates = SearchQuery.withUserCoordinates(query, lastLocation)
    searchSubject.onNext(QueryChanged(withUserCoordinates))
  }

  override fun clearQuery() {
    searchSubject.onNext(QueryCleared)
  }

  override fun recordHistoryItem(historyItem: SearchHistoryItemModel) {
    val item = historyItem.item
    disposables.add(searchRepository.selectItem(item).subscribeSafely())
  }

  override fun showHistory() {
    searchSubject.onNext(Reset)
  }

  /**
   * When location is enabled, nothing is sent on searchSubject here, so the state changes only
   * through the use case.
   */
  override fun selectSearchItem(item: SearchItemModel) {
    // Without location, ResultPicked is emitted, but the item is still recorded.
    if (!isLocationEnabled()) {
      searchSubject.onNext(ResultPicked)
    }
    val selectItem = searchRepository.selectItem(item)
    disposables.add(selectItem.subscribeSafely())
  }

  override fun setLocation(location: GPSLocationModel?) {
    // Cached before the event is sent, so anything the event triggers, and every later query, sees
    // the new fix.
    lastLocation = location
    searchSubject.onNext(LocationUpdated(location))
  }

  override fun setLocationModel(location: LocationModel?) {
    // Sends the cached GPS fix along with the chosen location model.
    searchSubject.onNext(LocationModelUpdated(location, lastLocation))
  }

  public override fun onCleared() {
    // Disposing first stops state posts and pending repository calls. Later add calls to a
    // disposed CompositeDisposable dispose the new subscription at once.
    disposables.dispose()
    super.onCleared()
  }

  private companion object
}

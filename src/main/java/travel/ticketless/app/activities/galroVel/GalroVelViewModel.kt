/*
 * Builds the routes screen state for the region query. Each query switches to the repository's
 * route stream for that region. Each distinct route list is combined with the refreshing flag and
 * the route filter into a RoutesState. That state is kept in viewState, mapped by
 * ViewStateMapper.MAPPER and posted to the state LiveData. Router events are handed this view
 * model through accept, and every subscription is held in one CompositeDisposable that onCleared
 * releases.
 */
package travel.ticketless.app.activities.galroVel

import android.content.Context
import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.Optional
import optionals.toOptional
import app.routes.AlertsSource
import app.routes.RouteLoader
import app.galrovel.RoutesState
import app.galrovel.SheetViewModel
import app.galrovel.StateContract
import app.galrovel.ViewState
import app.galrovel.ViewStateMapper
import app.settings.AppSettingsProvider
import app.transit.routes.CouponCache

class GalroVelViewModel(
  val repository: CouponCache,
  private val galroVelClient: AlertsSource,
  appSettings: AppSettingsProvider,
  private val navigator: StateContract,
  private val context: Context,
): SheetViewModel() {

  /** Words the service updates' errors (app.common.Dispatcher case 14). */
  val resources: Resources get() = context.resources

  /**
   * The client settings' default region is the first query, so routes load before setQuery is
   * called.
   */
  private val query = BehaviorSubject.createDefault(appSettings.client.defaultRegionId)
  /**
   * Starting at false lets combineLatest emit as soon as routes arrive, without waiting for
   * setProcessing to be called.
   */
  private val refreshing = BehaviorSubject.createDefault(false)
  /** Whether service updates are on (client setting); app.callbacks3.DispatchingCallback 14 maps the routes state with it. */
  val galroVel: Observable<Boolean> = Observable.just(appSettings.client.galroVelEnabled)
  /**
   * Starts empty, so the first RoutesState for each route list carries a null filter.
   */
  val routeFilter = BehaviorSubject.createDefault(Optional.empty<String>())

  /**
   * Seeded with a default RoutesState, so the state LiveData gets a mapped value at init, before
   * any routes load.
   */
  private val viewState = BehaviorSubject.createDefault(RoutesState())
  private val disposables = CompositeDisposable()

  /**
   * postValue lets emissions from any thread reach observers on the main thread; if several values
   * are posted before it runs, only the last is delivered.
   */
  val state = MutableLiveData<ViewState>()
  override fun getResultLiveData() = state

  init {
    // The outer switchMap drops the previous region's route stream when a new query arrives.
    // distinctUntilChanged skips route lists equal to the last one, and the inner switchMap
    // restarts combineLatest for each new list.
    val routeWithAlerts = query
      .switchMap { region -> repository.observeRoutes(region) }
      .distinctUntilChanged()
      .switchMap { routes ->
        Observable.combineLatest(refreshing, routeFilter) { isRefreshing, filter ->
          RoutesState(isRefreshing = isRefreshing, routes = routes, filter = filter.orElse(null))
        }
      }
    disposables += routeWithAlerts
      .subscribeBy(onNext = viewState::onNext)

    disposables += viewState
      .map(ViewStateMapper.MAPPER)
      .subscribeBy(onNext = state::postValue)

    // The cast requires the client to be a RouteLoader, otherwise construction throws
    // ClassCastException.
    disposables += (galroVelClient as RouteLoader).router.events()
      .subscribeBy(onNext = { it.accept(this) })
  }

  /**
   * Re-emits a RoutesState with the current routes and filter.
   */
  override fun setProcessing(value: Boolean) { refreshing.onNext(value) }

  override fun setQuery(value: String) {
    query.onNext(value)
  }

  /**
   * For example, "  bus " becomes "bus", while null or "   " becomes empty, which gives a null
   * filter.
   */
  override fun setRouteFilter(value: String?) {
    // A blank filter clears the route filter
    val optional = value
      ?.trim()
      ?.takeUnless { it.isBlank() }
      .toOptional()
    routeFilter.onNext(optional)
  }

  /**
   * Disposing ends the route and router subscriptions, so no further values are posted to state.
   */
  override fun onCleared() {
    disposables.dispose()
  }
}

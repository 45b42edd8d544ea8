/*
 * Routes many unrelated callback interfaces through one class. The kind code and target object
 * given at construction decide what apply and test compute. Each other listener method casts
 * target to the one type it serves and forwards the event to it, so a target of the wrong type
 * fails with ClassCastException at the first cast. apply builds panel and list state, chains
 * observables for refresh polling and alerts, and unwraps view-holder models, while test filters
 * by view visibility, adapter position or arrival age. Some callbacks complete a future, emitter
 * or continuation held as target, and some read private library fields by reflection to reach
 * their listeners.
 */
package app.callbacks3

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.SearchView
import androidx.arch.core.util.Function as ArchFunction
import androidx.camera.core.impl.utils.futures.AsyncFunction
import androidx.camera.core.impl.utils.futures.Futures
import co.zenbevo.android.lib.agencies_api.PresenceModel as Presence
import app.agency.AgencyActionItem as PresenceHolder
import app.agencyinfo.transforms.DisruptionViewHolder
import app.agencyinfo.transforms.StopArrivalsViewModel
import app.alerts.viewmodel.AlertsViewModel
import app.alerts.viewmodel.RouteAlertsFunction
import productlist.nav.ChipFilterBinder
import app.common.Dispatcher
import app.dispatch.LambdaDispatcher
import app.favourites.rows.FavouriteItemAction
import app.favourites.rows.FavouriteViewHolder
import app.favourites.rows.PlaceRowViewHolder as HeadingViewHolder
import app.favourites.rows.PlaceViewHolder
import app.favourites.rows.VehicleAction
import app.favourites.rows.VehicleItem
import E8.DefinitionLambda
import app.config2.ClientConfigSource
import app.icons.IconShape
import app.icons.IconSpec
import app.infopanel.AgencySelection
import app.infopanel.CustomLinkItem
import app.infopanel.CustomLocationData
import app.infopanel.InfoPanelViewModel
import app.infopanel.MapViewModelCallbacks
import app.map.MappingFunction
import app.routelist.RouteListViewState
import app.routes.OptionalMapper
import app.routes.RouteLoader
import app.result.BasketResult
import stopquery.StopQueryDao
import app.transit.stops.TransitStopRepository
import app.ui.adapters.RouteLozengeViewHolder
import app.ui.wiring.MarkerListener
import app.util2.ClockAndCurveUtils
import app.util2.DistanceCalculator
import app.util2.compositeColorsOf
import app.util2.PollingTimer
import app.util2.ResultUtils
import app.util2.TicketlessPrefs
import co.zenbevo.android.lib.dialog_manager.content.ProgressDialogContent
import co.zenbevo.android.lib.models_common.customLinks.CustomLinkType
import co.zenbevo.android.lib.transit_api.model.TransitStopArrivalListModel
import co.zenbevo.android.lib.ui.color.CompositeColor
import com.google.android.gms.dynamic.DeferredLifecycleHelper
import com.google.android.gms.dynamic.LifecycleDelegate
import com.google.android.gms.dynamic.OnDelegateCreatedListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.navigation.NavigationBarView
import com.google.common.util.concurrent.ListenableFuture
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.firebase.crashlytics.internal.common.CrashlyticsAccess
import com.google.firebase.crashlytics.internal.settings.Settings
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import java.time.Duration
import java.util.Arrays
import java.util.HashMap
import java.util.LinkedList
import java.util.Optional
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.MainActivity
import travel.ticketless.app.activities.main.travel.lanveNo.panel.timePicker.JourneyTimePickerDialogFragment
import travel.ticketless.app.activities.routeList.RouteListActivity
import travel.ticketless.app.activities.galroVel.GalroVelViewModel
import travel.ticketless.app.ui.googleMap.GoogleMapOrchestrator

/**
 * Shared callback, mapper and predicate; [kind] selects which behaviour runs for [target].
 */
class DispatchingCallback(
    val kind: Int,
    val target: Any
) : Callback<Any?>, Predicate<Any>, OnCompleteListener<Any?>, SuccessContinuation<Any?, Void>, Function<Any, Any>,
    SearchView.OnQueryTextListener, OnFailureListener, GoogleMap.OnInfoWindowClickListener, MenuBuilder.Callback {

    /**
     * onComplete never reads kind and only casts target to CompletableEmitter, so this
     * constructor's kind 5 matters only if apply or test is called.
     */
    constructor(emitter: CompletableEmitter) : this(5, emitter)

    // Reads the application's manifest meta-data, falling back to an empty bundle.
    constructor(context: Context) : this(
        7,
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
            ?: Bundle.EMPTY
    )

    /**
     * The label is not kept; only the handler becomes target, under kind 6.
     */
    constructor(handler: java.util.concurrent.Callable<*>, label: String) : this(6, handler)

    /**
     * Picks the mapping by kind; any kind without its own branch takes the alerts branch at the
     * end.
     */
    override fun apply(obj: Any): Any {
        return when (kind) {
            9 -> {
                val data = obj as CustomLocationData
                // checkNotNull throws IllegalStateException when the location or its favourite
                // flag is null, so the data must be fully loaded before it is mapped.
                val location = checkNotNull(data.customLocation)
                val isSaved = checkNotNull(data.isFavourite)
                val icon = location.icon
                // With no icon, the colour falls back to the online_color resource and the spec
                // carries a null icon key beside the standalone vehicle drawable.
                val color = icon?.let { compositeColorsOf(it) }
                    ?: CompositeColor.Resource(R.color.online_color)
                val iconSpec = IconSpec(
                    IconShape.DEFAULT,
                    color,
                    icon?.iconKey,
                    null,
                    R.drawable.os2019_ic_vehicle_standalone
                )
                // A user-given name wins over the location's own name, for example customName
                // "Home" replaces a location name "Central Stop".
                val title = data.customName ?: location.name
                val isWalking = data.useHybridDistanceUnits
                val locationPoint = location.location
                val viewModel = target as InfoPanelViewModel
                val userLocation = data.userLocation
                // Both distance strings are null when the user position is unknown; the two calls
                // differ only in the lambda passed last.
                val distanceText = if (userLocation != null) {
                    DistanceCalculator.formatDistance(
                        userLocation, locationPoint, viewModel.featureFlags, isWalking, DefinitionLambda(10)
                    )
                } else {
                    null
                }
                val distanceDescription = if (userLocation != null) {
                    DistanceCalculator.formatDistance(
                        userLocation, locationPoint, viewModel.featureFlags, isWalking, MapViewModelCallbacks(viewModel, 7)
                    )
                } else {
                    null
                }
                // showDirections needs both the client's directions flag and the custom-links
                // switch; if either is false it is false.
                val showDirections = (viewModel.appConfig as ClientConfigSource).client.isDirectionsEnabled() &&
                    data.customLinksEnabled
                // Custom links are only listed when enabled; directions links are shown separately.
                val links = location.customLinks
                    ?.takeIf { data.customLinksEnabled }
                    ?.filter { it.type != CustomLinkType.Directions }
                    ?.map { CustomLinkItem(it) }
                    ?: emptyList()
                val preferences = TicketlessPrefs.getPreferences(viewModel.getApplication<Application>())
                // The expanded state is stored per location id, so id 42 reads
                // panel_custom_links_expanded_42; without that key the shared fallback key is
                // used, and without that one too the panel starts expanded.
                val linksExpanded = preferences.getBoolean(
                    "panel_custom_links_expanded_" + location.id,
                    preferences.getBoolean("panel_custom_links_expanded_fallback", true)
                )
                // Arguments are positional and must follow the AgencySelection constructor order.
                AgencySelection(
                    location.id,
                    title,
                    iconSpec,
                    isSaved,
                    distanceText,
                    distanceDescription,
                    showDirections,
                    links,
                    linksExpanded,
                    location.description
                )
            }

            // The outcome is fixed when this mapper is built; only the Boolean varies per call.
            11 -> RouteListViewState(target as BasketResult.Outcome, obj as Boolean)

            14 -> {
                val routesState = obj as BasketResult<*>
                val viewModel = target as GalroVelViewModel
                // switchMap builds a new inner stream from this routes state for each galroVel
                // flag and drops the previous one when galroVel emits again.
                viewModel.galroVel.switchMap(Dispatcher(routesState, 14, viewModel) as Function<Boolean, Observable<Any>>)
            }

            // Maps the success value of the result with LambdaDispatcher kind 23 bound to the
            // StopQueryDao.
            15 -> ResultUtils.mapSuccess(obj as BasketResult<Any?>, LambdaDispatcher(23, target as StopQueryDao))

            // When true, ticks start at once (delay 0) and repeat every departuresRefreshSeconds,
            // so 30 gives ticks at 0 s, 30 s and 60 s; when false, a single 0 is emitted so
            // downstream still receives one value.
            19 -> when (obj as Boolean) {
                true -> PollingTimer.interval(
                    0L,
                    ((target as StopArrivalsViewModel).configSource as ClientConfigSource).client.departuresRefreshSeconds,
                    TimeUnit.SECONDS
                )
                false -> Observable.just(0L)
            }

            20 -> {
                // get() throws NoSuchElementException on an empty target Optional, so the first
                // value must be present; the second may be empty and becomes null in the pair.
                val first = (target as Optional<*>).get()
                Pair(first, (obj as Optional<*>).orElse(null))
            }

            22 -> (target as PresenceHolder).presence as Presence

            // obj is an index into the binder's items, and an index outside the list throws.
            23 -> (target as ChipFilterBinder).items[obj as Int]

            // The view-holder kinds read the holder's model when apply runs, so a holder rebound
            // to another item yields the new one.
            25 -> FavouriteItemAction((target as FavouriteViewHolder).model)

            26 -> (target as PlaceViewHolder).model

            // The heading holder's model must be a VehicleItem, or the cast throws.
            27 -> VehicleAction((target as HeadingViewHolder).model as VehicleItem)

            else -> {
                val optional = obj as Optional<*>
                val viewModel = target as AlertsViewModel
                val alertsFunction = RouteAlertsFunction(viewModel, 1)
                // A present Optional is mapped through MappingFunction kind 14 around the
                // route-alerts function; an empty one leaves observable null and the fallback
                // below runs.
                var observable = optional.map(MappingFunction(14, alertsFunction)).orElse(null) as Observable<*>?
                if (observable == null) {
                    val routeLoader = viewModel.repository as RouteLoader
                    // The fallback follows the router's states, each wrapped as an Optional, once
                    // the client is ready; before that it emits a single empty Optional.
                    observable = if ((routeLoader.sessionProvider as ClientConfigSource).client.isReady) {
                        routeLoader.router.states().map(OptionalMapper.optionalOf)
                    } else {
                        Observable.just(Optional.empty<Any>())
                    }
                }
                observable
            }
        }
    }

    /**
     * Resumes the suspended coroutine with a failure, so the awaiting caller sees the exception
     * thrown.
     */
    override fun onFailure(exception: Exception) {
        (target as Continuation<Any?>).resumeWith(Result.failure<Any?>(exception))
    }

    // What firebase-sessions' local override settings give as sessionEnabled (that interface is
    // internal to the library, so this is a plain member).
    fun a(): Boolean? {
        // target is the meta-data bundle from the Context constructor; a missing key gives null
        // rather than false, so unset can be told apart from disabled.
        val bundle = target as Bundle
        return if (bundle.containsKey("firebase_sessions_enabled")) {
            bundle.getBoolean("firebase_sessions_enabled")
        } else {
            null
        }
    }

    /**
     * Every text change passes the whole query to the route list's filter; returning true marks
     * the change as handled.
     */
    override fun onQueryTextChange(s: String): Boolean {
        (target as RouteListActivity).viewModel.onFilterTextChanged(s)
        return true
    }

    // Submitting leaves the SearchView's default handling in place.
    override fun onQueryTextSubmit(s: String): Boolean = false

    override fun onInfoWindowClick(marker: Marker) {
        val renderer = target as DefaultClusterRenderer<*>
        // The renderer's item info-window listener is a private field.
        val field = DefaultClusterRenderer::class.java.getDeclaredField("mItemInfoWindowClickListener")
        // getDeclaredField throws NoSuchFieldException if the name is absent, and the private
        // field can only be read after setAccessible.
        field.isAccessible = true
        // When no orchestrator is stored, the click is ignored.
        val orchestrator = field.get(renderer) as GoogleMapOrchestrator?
        if (orchestrator != null) {
            // A marker missing from the map gives a null Marker, and listeners are still
            // notified with it.
            val mapMarker = renderer.getClusterItem(marker) as Marker?
            for (listener in orchestrator.listeners as CopyOnWriteArraySet<MarkerListener>) {
                // The set is copy-on-write, so a listener that unregisters during this loop does
                // not disturb the iteration.
                listener.onInfoWindowClick(mapMarker)
            }
        }
    }

    // Hands the created delegate to the helper and replays the actions queued before it existed.
    // The helper's fields are private, so its own delegate-created listener does this work.
    fun d(delegate: LifecycleDelegate) {
        val helper = target as DeferredLifecycleHelper<*>
        // zad is looked up by its declared name, so this only works on a DeferredLifecycleHelper
        // that has that field.
        val field = DeferredLifecycleHelper::class.java.getDeclaredField("zad")
        field.isAccessible = true
        (field.get(helper) as OnDelegateCreatedListener<LifecycleDelegate>).onDelegateCreated(delegate)
    }

    override fun then(settings: Any?): Task<Void> {
        // With null settings no reports are sent, and an already completed task with a null result
        // keeps the task chain going.
        return if (settings as Settings? == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
            Tasks.forResult(null)
        } else {
            // Otherwise the crash-time report task for the target becomes this continuation's
            // result.
            CrashlyticsAccess.sendReportsAtCrash(target)
        }
    }

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        // The selected-item listener is a private field of the navigation bar.
        val field = NavigationBarView::class.java.getDeclaredField("selectedListener")
        field.isAccessible = true
        // The listener's own answer is ignored, and false is returned whether or not a listener is
        // set.
        val listener = field.get(target as BottomNavigationView)
        if (listener != null) {
            (listener as NavigationBarView.OnItemSelectedListener).onNavigationItemSelected(item)
        }
        return false
    }

    /**
     * A transport or conversion failure completes the future exceptionally, so get() on it throws
     * ExecutionException wrapping the throwable.
     */
    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        (target as CompletableFuture<Any?>).completeExceptionally(throwable)
    }

    /**
     * Menu mode changes need no handling.
     */
    override fun onMenuModeChange(menu: MenuBuilder) {}

    override fun onComplete(task: Task<Any?>) {
        val emitter = target as CompletableEmitter
        try {
            // Reading the result throws when the task did not succeed, which sends the error to
            // onError; the value itself is discarded.
            task.result
            emitter.onComplete()
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }

    /**
     * Chooses the predicate by kind; any kind without its own branch checks the progress dialog's
     * primary button.
     */
    override fun test(obj: Any): Boolean {
        val owner = target
        return when (kind) {
            // Passes only while the next-day button is visible; obj is not read.
            2 -> (owner as JourneyTimePickerDialogFragment).binding.nextDayButton.visibility == View.VISIBLE

            // -1 is RecyclerView's NO_POSITION, so holders no longer bound to an adapter position
            // are rejected.
            13 -> (owner as RouteLozengeViewHolder).bindingAdapterPosition != -1

            16 -> {
                val arrival = obj as TransitStopArrivalListModel
                val repository = owner as TransitStopRepository
                // For example, a threshold of 120000 ms keeps an arrival stamped 10:00:00 until
                // 10:02:00, and it is still kept at exactly 10:02:00 because only strictly earlier
                // end times are dropped.
                val retention = Duration.ofMillis(
                    (repository.settings as ClientConfigSource).client.liveDataStaleThresholdMillis
                )
                // Keeps arrivals whose time plus the retention window has not yet passed.
                !(arrival.timestamp.plus(retention) < ClockAndCurveUtils.now(repository.clock))
            }

            18 -> (owner as DisruptionViewHolder).bindingAdapterPosition != -1

            else -> (owner as ProgressDialogContent).binding.alertPrimaryButton.visibility == View.VISIBLE
        }
    }

    /**
     * Retrofit also delivers non-2xx responses here, so the future completes normally and the
     * caller must check the Response status.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        (target as CompletableFuture<Any?>).complete(response)
    }
}

/**
 * Adapts a synchronous function into an asynchronous one whose future is already complete.
 */
class ImmediateAsyncFunction(private val function: ArchFunction<Any?, Any?>) : AsyncFunction<Any?, Any?> {

    override fun apply(input: Any?): ListenableFuture<Any?> {
        // The function runs on the calling thread inside apply, so an exception it throws escapes
        // apply instead of failing the returned future.
        return Futures.immediateFuture(function.apply(input))
    }
}

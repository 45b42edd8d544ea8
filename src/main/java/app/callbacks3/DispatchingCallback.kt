package app.callbacks3

import Ij.O_2
import Xa.A2_2
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.b1_2
import app.agency.Presence
import app.agency.PresenceHolder
import app.agencyinfo.transforms.DisruptionViewHolder
import app.agencyinfo.transforms.StopArrivalsViewModel
import app.alerts.viewmodel.AlertsViewModel
import app.alerts.viewmodel.RouteAlertsFunction
import productlist.nav.ChipFilterBinder
import app.common.Dispatcher
import app.config2.RemoteConfigSources
import app.dispatch.LambdaDispatcher
import app.favourites.rows.FavouriteItemAction
import app.favourites.rows.FavouriteViewHolder
import app.favourites.rows.HeadingViewHolder
import app.favourites.rows.PlaceViewHolder
import app.favourites.rows.VehicleAction
import app.favourites.rows.VehicleItem
import app.formatting.DistanceFormatter
import app.icons.IconSpec
import app.icons.IconStyle
import app.infopanel.AgencySelection
import app.infopanel.CustomLinkItem
import app.infopanel.CustomLocationData
import app.infopanel.InfoPanelLambda
import app.infopanel.InfoPanelViewModel
import app.main.MainNavigationListener
import app.map.MappingFunction
import app.routelist.RouteListViewState
import app.routes.OptionalMapper
import app.routes.RouteLoader
import app.state.LoadState
import app.transit.stops.StopQueryDao
import app.transit.stops.TransitStopRepository
import app.ui.adapters.RouteLozengeViewHolder
import app.ui.wiring.MapMarker
import app.ui.wiring.MarkerListener
import app.util2.ClockAndCurveUtils
import app.util2.DistanceCalculator
import app.util2.IconColors
import app.util2.PollingTimer
import app.util2.ResultUtils
import app.util2.TicketlessPrefs
import co.zenbevo.android.lib.dialog_manager.content.ProgressDialogContent
import co.zenbevo.android.lib.models_common.customLinks.CustomLinkType
import co.zenbevo.android.lib.transit_api.model.TransitStopArrivalListModel
import co.zenbevo.android.lib.ui.color.CompositeColor
import com.google.android.gms.tasks.Task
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
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit
import nb.p_2
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.MainActivity
import travel.ticketless.app.activities.main.travel.lanveNo.panel.timePicker.JourneyTimePickerDialogFragment
import travel.ticketless.app.activities.routeList.RouteListActivity
import travel.ticketless.app.activities.galroVel.GalroVelViewModel

/**
 * Shared callback, mapper and predicate; [kind] selects which behaviour runs for [target].
 */
class DispatchingCallback(
    val kind: Int,
    val target: Any
) : Ij.h_2, Predicate<Any>, nb.d_2, nb.g_2, Function<Any, Any>, b1_2, nb.e_2, Nb.e_2, db.e_2, n.i_2 {

    /**
     * The emitter is driven by onComplete when the task finishes.
     */
    constructor(emitter: CompletableEmitter) : this(5, emitter)

    // Reads the application's manifest meta-data, falling back to an empty bundle.
    constructor(context: Context) : this(
        7,
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
            ?: Bundle.EMPTY
    )

    /**
     * The label is not stored; only the handler is used, by h.
     */
    constructor(handler: Jc.j_2, label: String) : this(6, handler)

    /**
     * Kinds not listed here fall through to the alerts mapping in the else branch.
     */
    override fun apply(obj: Any): Any {
        return when (kind) {
            9 -> {
                val data = obj as CustomLocationData
                // checkNotNull throws IllegalStateException when the location or the saved flag is
                // missing.
                val location = checkNotNull(data.location)
                val isSaved = checkNotNull(data.isSaved)
                val icon = location.icon
                // With no icon on the location, the online colour is used.
                val color = icon?.let { IconColors.getIconColors(it) }
                    ?: CompositeColor.Resource(R.color.online_color)
                val iconSpec = IconSpec(
                    IconStyle.DEFAULT,
                    color,
                    icon?.url,
                    null,
                    R.drawable.os2019_ic_vehicle_standalone
                )
                // An explicit title overrides the location's own name.
                val title = data.title ?: location.name
                val isWalking = data.isWalking
                val locationPoint = location.location
                val viewModel = target as InfoPanelViewModel
                val userLocation = data.userLocation
                // Both distance strings are null when the user's location is unknown; they differ
                // only in formatter, one for display and one for the description.
                val distanceText = if (userLocation != null) {
                    DistanceCalculator.formatDistance(
                        userLocation, locationPoint, viewModel.featureFlags, isWalking, DistanceFormatter(10)
                    )
                } else {
                    null
                }
                val distanceDescription = if (userLocation != null) {
                    DistanceCalculator.formatDistance(
                        userLocation, locationPoint, viewModel.featureFlags, isWalking, InfoPanelLambda(viewModel, 7)
                    )
                } else {
                    null
                }
                // Directions need both the remote-config switch and links enabled on this
                // location.
                val showDirections = (viewModel.configSource as RemoteConfigSources).client().isDirectionsEnabled() &&
                    data.linksEnabled
                // Custom links are only listed when enabled; directions links are shown separately.
                val links = location.customLinks
                    ?.takeIf { data.linksEnabled }
                    ?.filter { it.type != CustomLinkType.Directions }
                    ?.map { CustomLinkItem(it) }
                    ?: emptyList()
                // The per-location expanded flag wins; locations without one use the shared
                // fallback flag, which itself defaults to expanded.
                val preferences = TicketlessPrefs.getPreferences(viewModel.getApplication<Application>())
                val linksExpanded = preferences.getBoolean(
                    "panel_custom_links_expanded_" + location.id,
                    preferences.getBoolean("panel_custom_links_expanded_fallback", true)
                )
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
                    location.info
                )
            }

            11 -> RouteListViewState(target as LoadState, obj as Boolean)

            14 -> {
                val routesState = obj as LoadState
                val viewModel = target as GalroVelViewModel
                viewModel.galroVel.B(Dispatcher(routesState, 14, viewModel))
            }

            15 -> ResultUtils.mapSuccess(obj as LoadState, LambdaDispatcher(23, target as StopQueryDao))

            // When true, polling starts at once with no initial delay and repeats at the
            // remote-config interval; when false, a single tick is emitted.
            19 -> when (obj as Boolean) {
                true -> PollingTimer.interval(
                    0L,
                    ((target as StopArrivalsViewModel).configSource as RemoteConfigSources).client().pollIntervalSeconds(),
                    TimeUnit.SECONDS
                )
                false -> Observable.just(0L)
            }

            20 -> {
                // get() throws NoSuchElementException if the target Optional is empty, but an
                // empty obj only yields a null second value.
                val first = (target as Optional<*>).get()
                Pair(first, (obj as Optional<*>).orElse(null))
            }

            22 -> (target as PresenceHolder).presence as Presence

            23 -> (target as ChipFilterBinder).filters[obj as Int]

            25 -> FavouriteItemAction((target as FavouriteViewHolder).model)

            26 -> (target as PlaceViewHolder).model

            27 -> VehicleAction((target as HeadingViewHolder).model as VehicleItem)

            else -> {
                val optional = obj as Optional<*>
                val viewModel = target as AlertsViewModel
                val alertsFunction = RouteAlertsFunction(viewModel, 1)
                // An empty Optional, or one that maps to null, falls back to loading all routes;
                // when routes are disabled in remote config, a single empty Optional is emitted
                // instead.
                var observable = optional.map(MappingFunction(14, alertsFunction)).orElse(null) as Observable<*>?
                if (observable == null) {
                    val routeLoader = viewModel.routeLoader as RouteLoader
                    observable = if ((routeLoader.configSource as RemoteConfigSources).client().isRoutesEnabled()) {
                        routeLoader.api.routes().v(OptionalMapper.INSTANCE)
                    } else {
                        Observable.just(Optional.empty<Any>())
                    }
                }
                observable
            }
        }
    }

    override fun J(exception: Exception) {
        (target as zg.h_2).resumeWith(Result.failure<Any?>(exception))
    }

    override fun a(): Boolean? {
        val bundle = target as Bundle
        // An absent key yields null rather than false.
        return if (bundle.containsKey("firebase_sessions_enabled")) {
            bundle.getBoolean("firebase_sessions_enabled")
        } else {
            null
        }
    }

    override fun b(s: String) {
        (target as RouteListActivity).viewModel.onFilterTextChanged(s)
    }

    override fun c(marker: fb.e_2) {
        val renderer = target as Od.h_2
        val orchestrator = renderer.r
        if (orchestrator != null) {
            // A marker missing from the map gives a null MapMarker, and listeners are still
            // notified with it.
            val mapMarker = (renderer.j.Y as HashMap<*, *>)[marker] as MapMarker?
            for (listener in orchestrator.markerListeners as CopyOnWriteArraySet<MarkerListener>) {
                listener.onInfoWindowClick(mapMarker)
            }
        }
    }

    // Hands the created delegate to the helper and replays the actions queued before it existed.
    fun d(delegate: Ia.c_2) {
        val helper = target as Ia.a_2
        helper.a = delegate
        val iterator = (helper.c as LinkedList<*>).iterator()
        while (iterator.hasNext()) {
            (iterator.next() as Ia.l).b()
        }
        (helper.c as LinkedList<*>).clear()
        helper.b = null
    }

    override fun h(settings: Any?): p_2 {
        // Null settings only log a warning and return at once, so no reports are sent at crash
        // time.
        return if (settings as Rc.a_2? == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
            A2_2.f(null)
        } else {
            val handler = target as Jc.j_2
            val first = com.google.firebase.crashlytics.internal.common.a_2.a(handler.o0)
            val controller = handler.o0
            A2_2.g(Arrays.asList<Task<*>>(first, controller.m.s(null, controller.e.a)) as List<*>)
        }
    }

    override fun i(menu: n.k, item: MenuItem): Boolean {
        val listener = (target as BottomNavigationView).r0
        if (listener != null) {
            (listener as MainNavigationListener).activity.navigator()
                .navigate(MainActivity.destinationFor(item.itemId))
        }
        // False is always returned, even after navigating.
        return false
    }

    override fun j(call: Ij.e_2, throwable: Throwable) {
        (target as Ij.i_2).completeExceptionally(throwable)
    }

    override fun l(menu: n.k) {}

    override fun onComplete(task: Task<*>) {
        val emitter = target as CompletableEmitter
        try {
            // If checking the task throws, the emitter gets onError and onComplete is never
            // called.
            Xa.m_2.c(task)
            emitter.onComplete()
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }

    /**
     * Kinds not listed here fall through to the progress dialog check in the else branch.
     */
    override fun test(obj: Any): Boolean {
        val owner = target
        return when (kind) {
            // The tested item is ignored, so the result depends only on whether the next-day
            // button is visible.
            2 -> (owner as JourneyTimePickerDialogFragment).binding.buttonDayNext.visibility == View.VISIBLE

            // -1 is RecyclerView.NO_POSITION, so holders that are no longer bound fail the test.
            13 -> (owner as RouteLozengeViewHolder).bindingAdapterPosition != -1

            16 -> {
                val arrival = obj as TransitStopArrivalListModel
                val repository = owner as TransitStopRepository
                // The retention window comes from remote config in milliseconds. For example, a
                // departure at 10:00 with 120000 ms retention is dropped once the clock passes
                // 10:02, and is still kept at exactly 10:02.
                val retention = Duration.ofMillis(
                    (repository.configSource as RemoteConfigSources).client().arrivalRetentionMillis()
                )
                // Keeps arrivals whose time plus the retention window has not yet passed.
                !(arrival.departureTime.plus(retention) < ClockAndCurveUtils.now(repository.clock))
            }

            // -1 is RecyclerView.NO_POSITION, so holders that are no longer bound fail the test.
            18 -> (owner as DisruptionViewHolder).bindingAdapterPosition != -1

            else -> (owner as ProgressDialogContent).binding.alertPrimaryButton.visibility == View.VISIBLE
        }
    }

    override fun u(call: Ij.e_2, response: O_2) {
        (target as Ij.i_2).complete(response)
    }
}

/**
 * Adapts a synchronous function into an asynchronous one whose future is already complete.
 */
class ImmediateAsyncFunction(private val function: q.a_2) : J.a_2 {

    /**
     * The function runs on the calling thread, so an exception it throws escapes here rather than
     * being returned as a failed future.
     */
    override fun apply(input: Any?): oc.d_2 {
        return J.g_2.d(function.apply(input))
    }
}

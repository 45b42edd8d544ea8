/*
 * Routes one argument to one of many small callbacks, picking the callback by the integer kind
 * fixed at construction. Kinds 0 through 28 each have their own branch, and any other value runs
 * the final else branch. Every branch first casts target, and usually p1, to the types it expects,
 * so a kind paired with the wrong target or argument throws ClassCastException at that cast. Most
 * branches change the target, such as a fragment's views, a cache, a navigator or a captcha state,
 * and return Unit. Kinds 8, 10, 23, 25 and 26 instead return a value built from the argument.
 */
package app.dispatch

import bundle.BundleWrapper
import android.app.Application
import android.content.Intent
import android.view.View
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import arrivals.ArrivalsEvent
import arrivals.DetailsEvent
import arrivals.DismissEvent
import arrivals.ReminderEvent
import arrivals.RouteEvent
import arrivals.StopCallsEvent
import app.agencyinfo.transforms.DisruptionRoutes
import app.agencyinfo.transforms.ShowMoreAction
import app.agencyinfo.transforms.StopSelected
import app.agencyinfo.transforms.VehicleSelected
import app.auth.signin.SignInResult as AuthResult
import cache.PayloadCache
import captcha.CaptchaState
import co.zenbevo.android.lib.agencies_api.model.AgencyCustomLocationModel
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.firebase_utx.crashlytics.CrashReporting
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.notifications.impl.ZenbeVoNotificationsManager as NotificationServiceImpl
import co.zenbevo.android.lib.reservations_api.model.ReservableRouteModel
import co.zenbevo.android.lib.search_api.impl.model.place.PlaceModel
import co.zenbevo.android.lib.transit_api.impl.room.ZenbeVoTransitRoomStore
import co.zenbevo.android.lib.transit_api.model.TransitRouteModel
import co.zenbevo.android.lib.transit_api.model.TransitStopListModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import coil.size.Scale
import com.google.android.material.imageview.ShapeableImageView
import com.stripe.hcaptcha.HCaptchaException
import app.dialog.DialogManagerImpl
import eu.wewox.lazytable.LazyTableState
import app.alerts.ui.ClassUtils
import app.alerts.ui.DialogExtensions
import extensions.NavigatorUtils
import app.main.handlers.MainNavigator
import filters.FilterMode
import app.filter.FilterViewModel
import filters.FirstFilterMode
import filters.SecondFilterMode
import geo.StopBounds
import app.util2.ViewUtils
import coil.request.ImageRequest.Builder
import imageviews.ImageViewCallback
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import java.io.Serializable
import java.time.ZonedDateTime
import java.util.Date
import app.logging.LogMessage as LogEntry
import app.logging.Logger2 as Logger
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.androidx.fragment.koin.fragmentFactory
import org.koin.androidx.workmanager.koin.workManagerFactory
import org.koin.androidx.workmanager.factory.KoinWorkerFactory
import androidx.work.Configuration
import androidx.work.WorkManager
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import app.products2.ProductRepository as AuthenticatedRequester
import travel.ticketless.app.activities.routeInformation.composable.RouteInformationRoute as RouteInformationScreen
import travel.ticketless.app.activities.routeInformation.composable.MapExpandedRoute as RouteMapScreen
import travel.ticketless.app.activities.routeInformation.composable.TimetableExpandedRoute as RouteTimetableScreen
import app.infopanel.TransitStopItem as StopSelection
import accountapi.AuthenticatedUser as Session
import app.shortcuts.AddShortcut
import app.shortcuts.ClearShortcuts
import app.shortcuts.RemoveShortcut
import app.shortcuts.ShortcutAction as ShortcutEvent
import app.shortcuts.AccountHolder as ShortcutEventHandler
import androidx.core.content.pm.ShortcutManagerCompat
import email.SignInCallback
import app.outcome.AlertsLoading
import app.outcome.ErrorState
import app.outcome.LoadingState
import app.outcome.Outcome
import app.agency.AgencyPresenceViewModel
import diagnostics.StackTraces
import com.google.android.material.tabs.TabLayout
import ticketdetails.TicketDetailsCompanion
import app.tickets3.TicketEvent
import app.geo.NotificationDeps
import widgetdata.FavouritesWidgetDataSource
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.travel.map.infoPanel.InfoPanelContentFragment
import travel.ticketless.app.activities.main.travel.map.infoPanel.arrivals.ArrivalsFragment
import travel.ticketless.app.activities.main.travel.map.infoPanel.arrivals.occupancy.OccupancyOnboardingDialogFragment
import travel.ticketless.app.activities.reserve.route.SelectRouteFragment
import co.zenbevo.android.lib.reservations_api.model.ReservableStopModel
import travel.ticketless.app.activities.reserve.stops.origin.SelectOriginFragment
import travel.ticketless.app.activities.reserve.trips.SelectTripsFragment
import travel.ticketless.app.activities.routeInformation.RouteInformationContract
import travel.ticketless.app.activities.galroVel.GalroVelViewModel
import travel.ticketless.app.activities.stopCalls.StopCallsContract
import travel.ticketless.app.client.TicketlessApplication
import travel.ticketless.app.widget.favourites.FavouritesWidgetProvider
import travel.ticketless.app.widget.tickets.TicketsWidgetProvider
import app.transit.model.TransitStopModelRoomView

/** Runs one of the app's small callbacks, chosen by [kind], against [target]. */
class LambdaDispatcher(
    val kind: Int,
    val target: Any
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Kind 0 draws a SelectRouteFragment from an Outcome. Loading shows only the loading
            // view, an error shows the mapped error, and data fills the list or shows an empty
            // message. The inner when has no else, so any other Outcome subtype leaves the views
            // as they are.
            0 -> {
                val outcome = p1 as Outcome<*>
                val fragment = this.target as SelectRouteFragment

                when (outcome) {
                    is LoadingState -> {
                        // The list and the error view are hidden before the loader fades in, so no
                        // earlier content stays visible under it.
                        fragment.binding.recyclerView.setVisibility(View.GONE)
                        fragment.binding.errorView.setVisibility(View.GONE)

                        ViewUtils.fadeIn(fragment.binding.loadingView, 200L)
                    }
                    is ErrorState -> {
                        // The loader fades out and the list is hidden, and the error view is then
                        // filled from errorMapper.reportError with retryable = true.
                        val error = outcome.error
                        ViewUtils.fadeOut(fragment.binding.loadingView)

                        fragment.binding.recyclerView.setVisibility(View.GONE)

                        with(fragment.binding.errorView) {
                            set(fragment.errorMapper.reportError(error, retryable = true))
                            visibility = View.VISIBLE
                        }
                    }
                    is AlertsLoading -> {
                        // The cast to a list of ReservableRouteModel is unchecked because of
                        // generic erasure, so a wrong element type only fails later, when a route
                        // is read.
                        val routes = outcome.data as List<ReservableRouteModel>
                        if (!routes.isEmpty()) {
                            ViewUtils.fadeOut(fragment.binding.loadingView)

                            fragment.binding.errorView.setVisibility(View.GONE)
                            fragment.binding.recyclerView.setVisibility(View.VISIBLE)
                            // The adapter's backing list is cleared and rebuilt in place, and
                            // notifyDataSetChanged then redraws every row, because no per-item
                            // change is reported.
                            val adapter = fragment.adapter as RouteAdapter
                            val items = adapter.items
                            items.clear()
                            // A divider goes between consecutive routes, not after the last one.
                            routes.forEachIndexed { index, route ->
                                items.add(RouteItem(route))
                                // For example, 3 routes give indices 0, 1 and 2, and only 0 and 1
                                // pass size - 1 = 2, so the list becomes route, divider, route,
                                // divider, route: 5 items.
                                if (index < routes.size - 1) {
                                    items.add(RouteDivider)
                                }
                            }
                            adapter.notifyDataSetChanged()
                        } else {
                            // An empty route list reuses the error view as an empty state: no
                            // title, no button, a destination icon and the no-route-options
                            // message.
                            ViewUtils.fadeOut(fragment.binding.loadingView)

                            fragment.binding.recyclerView.setVisibility(View.GONE)

                            with(fragment.binding.errorView) {
                                errorTitle = null
                                errorMessage = fragment.getString(R.string.error_no_route_options)
                                buttonText = null
                                setIconDrawable(R.drawable.ic_ticketless_indicator_destination)
                                visibility = View.VISIBLE
                            }
                        }
                    }
                }

                return Unit
            }
            1 -> {
                // Kind 1 hands the sign-in result to the SignInCallback unchanged.
                val result: AuthResult = p1 as AuthResult
                (this.target as SignInCallback).invoke(result)
                return Unit
            }
            2 -> {
                // Kind 2 turns an index into a filter mode: 0 gives FirstFilterMode, 1 gives
                // SecondFilterMode, and any other integer gives null, which is still passed to
                // onAction.
                val mode: FilterMode? = when (p1 as Int) {
                    0 -> FirstFilterMode
                    1 -> SecondFilterMode
                    else -> null
                }

                (this.target as FilterViewModel).onAction(mode)
                return Unit
            }
            3 -> {
                // Kind 3 passes the stop outcome straight to showState, with null as the second
                // argument.
                val outcome = p1 as Outcome<List<ReservableStopModel>>
                val fragment = this.target as SelectOriginFragment
                fragment.showState(outcome, null)
                return Unit
            }
            4 -> {
                val tab = p1 as TabLayout.Tab
                val fragment = this.target as SelectTripsFragment
                // Kind 4 uses the safe cast as?, so a tab whose tag is missing or is not a
                // ZonedDateTime selects nothing.
                val date = tab.tag as? ZonedDateTime
                if (date != null) {
                    fragment.selectDate(date)
                }
                return Unit
            }
            5 -> {
                val handler = this.target as ShortcutEventHandler
                val event: ShortcutEvent = p1 as ShortcutEvent
                // Kind 5 applies a shortcut event through ShortcutManagerCompat, using the
                // handler's context. The when has no else, so an event of another subtype does
                // nothing.
                try {
                    when (event) {
                        is AddShortcut -> ShortcutManagerCompat.addDynamicShortcuts(handler.context, listOf(event.shortcut))
                        is RemoveShortcut -> ShortcutManagerCompat.removeDynamicShortcuts(handler.context, listOf(event.shortcutId))
                        is ClearShortcuts -> ShortcutManagerCompat.removeAllDynamicShortcuts(handler.context)
                    }
                } catch (e: RuntimeException) {
                    // A RuntimeException from the shortcut manager is reported and does not reach
                    // the caller. Errors that are not RuntimeExceptions are not caught here.
                    CrashReporting.reportError(handler.context, e, true)
                }
                return Unit
            }
            // Kind 6 ignores p1 and empties the cache's item collection.
            6 -> {
                (this.target as PayloadCache).items.clear()
                return Unit
            }
            7 -> {
                // Kind 7 logs the throwable at ERROR level, using the Completable's runtime class
                // as the source. When that level is disabled, the whole block is skipped, so no
                // stack trace is captured.
                val error = p1 as Throwable
                val source = (this.target as Completable).javaClass
                val level = LogLevel.ERROR
                if (Logger.isEnabled(level)) {
                    val elements = StackTraces.capture("stackTrace")
                    var element: StackTraceElement? = null
                    // Frame of the calling method, or the last frame of a short trace.
                    if (elements.isNotEmpty()) {
                        // Example: with 10 frames, elements[4] (the fifth) is used. With 3 frames,
                        // size <= 4 picks elements[2]. With no frames, element stays null and the
                        // entry gets "n/a" and -1.
                        element = if (elements.size <= 4) elements[elements.size - 1] else elements[4]
                    }
                    // Only the throwable's toString text becomes the message here, and the
                    // throwable slot of the entry is null, so its stack trace is not attached.
                    val message = error.toString()
                    Logger.log(
                        LogEntry(
                            message,
                            level,
                            Date(),
                            Thread.currentThread().id,
                            Thread.currentThread().name,
                            null,
                            null,
                            source,
                            element?.methodName ?: "n/a",
                            element?.lineNumber ?: -1
                        )
                    )
                }
                return Unit
            }
            8 -> {
                // Kind 8 configures the coil request builder it receives: FIT scaling and an
                // ImageViewCallback around the target view. It returns the same builder so the
                // caller can keep chaining.
                val request = p1 as Builder
                request.scale(Scale.FIT)
                val view = this.target as ShapeableImageView
                request.target(ImageViewCallback(24, view))
                return request
            }
            9 -> {
                val error = p1 as Throwable
                // Kind 9 logs the same way as kind 7, but the source class comes from
                // ClassUtils.classOf on the Observable.
                val source = ClassUtils.classOf(this.target as Observable<*>)
                val level = LogLevel.ERROR
                if (Logger.isEnabled(level)) {
                    val elements = StackTraces.capture("stackTrace")
                    var element: StackTraceElement? = null
                    // Frame of the calling method, or the last frame of a short trace.
                    if (elements.isNotEmpty()) {
                        element = if (elements.size <= 4) elements[elements.size - 1] else elements[4]
                    }
                    val message = error.toString()
                    Logger.log(
                        LogEntry(
                            message,
                            level,
                            Date(),
                            Thread.currentThread().id,
                            Thread.currentThread().name,
                            null,
                            null,
                            source,
                            element?.methodName ?: "n/a",
                            element?.lineNumber ?: -1
                        )
                    )
                }
                return Unit
            }
            10 -> {
                val name = p1 as String
                // Kind 10 returns the credit string resource, with the given name as its format
                // argument.
                return (this.target as Application).getString(R.string.footer_credit_name, name)
            }
            11 -> {
                // Kind 11 registers three typed destinations on the navigation graph. The
                // route-information and timetable screens receive the same LazyTableState object,
                // and the map screen takes none.
                val builder = p1 as NavGraphBuilder
                val state = this.target as LazyTableState
                builder.composable<RouteInformationContract.Screen.RouteInformation> {
                    RouteInformationScreen(grid = state)
                }

                builder.composable<RouteInformationContract.Screen.RouteMap> {
                    RouteMapScreen()
                }

                builder.composable<RouteInformationContract.Screen.RouteTimetable> {
                    RouteTimetableScreen(grid = state)
                }
                return Unit
            }
            12 -> {
                val params = p1 as BundleWrapper
                // Kind 12 writes the selected tab's mode under the "mode" key: position 0 gives
                // "arrive_by" and position 1 gives "leave_at".
                val mode = when ((this.target as TabLayout.Tab).position) {
                    0 -> "arrive_by"
                    1 -> "leave_at"
                    else -> ""
                }
                params.putString("mode", mode)
                return Unit
            }
            13 -> {
                val navigator = this.target as MainNavigator
                // Kind 13 uses the pending favourite at most once. It is set to null afterwards in
                // every case, so a second call with nothing new pending selects nothing.
                val favourite = navigator.pendingFavourite
                if (favourite != null) {
                    navigator.onFavouriteSelected(favourite)
                }
                navigator.pendingFavourite = null
                return Unit
            }
            14 -> {
                val intent: Intent = p1 as Intent
                // Kinds 14 to 16 put the target model under their own extra key and also set
                // allow_custom_links to true. Kind 17 puts only the route under "ROUTE".
                intent.putExtra("custom_location", (this.target as AgencyCustomLocationModel))
                intent.putExtra("allow_custom_links", true)
                return Unit
            }
            15 -> {
                val intent: Intent = p1 as Intent
                intent.putExtra("place", (this.target as PlaceModel))
                intent.putExtra("allow_custom_links", true)
                return Unit
            }
            16 -> {
                val intent: Intent = p1 as Intent
                intent.putExtra("transit_stop", (this.target as TransitStopModel))
                intent.putExtra("allow_custom_links", true)
                return Unit
            }
            17 -> {
                val intent: Intent = p1 as Intent
                intent.putExtra("ROUTE", (this.target as TransitRouteModel))
                return Unit
            }
            18 -> {
                // Kind 18 sends an explicit broadcast with the UPDATE action to
                // FavouritesWidgetProvider, using the data source's context, so the favourites
                // widget is asked to refresh.
                val context = (this.target as FavouritesWidgetDataSource).context
                val intent = Intent(context, FavouritesWidgetProvider::class.java)
                intent.setAction("travel.ticketless.app.widgets.favourites.UPDATE")
                // A bare null would match several putExtra overloads, so the cast to Serializable?
                // picks one and stores a null widget_id.
                intent.putExtra("widget_id", null as Serializable?)
                context.sendBroadcast(intent)
                return Unit
            }
            19 -> {
                val exception = p1 as HCaptchaException
                val state = (this.target as CaptchaState)
                // Kind 19 stores the exception before calling notifyChanged, so anything notified
                // reads the new error from the state.
                state.error = exception
                state.notifyChanged()
                return Unit
            }
            20 -> {
                val koinApplication = p1 as KoinApplication
                // Kind 20 configures Koin in order: logging, then the Android context, then
                // WorkManager with Koin's worker factory, then the fragment factory, then the
                // modules, and only then eager instances. Eager singletons are therefore created
                // only after every module is loaded.
                koinApplication.androidLogger(Level.INFO)
                val application = this.target as TicketlessApplication
                koinApplication.androidContext(application)
                // WorkManager builds the modules' workers (workerOf) through Koin's worker factory.
                WorkManager.initialize(application, Configuration.Builder().setWorkerFactory(KoinWorkerFactory()).setDefaultProcessName(application.packageName).build())
                koinApplication.fragmentFactory()
                val configProvider = application.configProvider
                val objectsConfig = application.objectsConfig
                // The module list is built from the application's configProvider and
                // objectsConfig, so both must be ready when this callback runs.
                koinApplication.modules(application.koinModules(configProvider, objectsConfig))
                koinApplication.koin.createEagerInstances()
                return Unit
            }
            21 -> {
                val error = p1 as Throwable
                // Kind 21 differs from kinds 7 and 9: the message is a fixed text, and the
                // throwable itself goes into the entry, so its stack trace travels with the log.
                val source = ClassUtils.classOf(this.target as GalroVelViewModel)
                val level = LogLevel.ERROR
                if (Logger.isEnabled(level)) {
                    val elements = StackTraces.capture("stackTrace")
                    var element: StackTraceElement? = null
                    // Frame of the calling method, or the last frame of a short trace.
                    if (elements.isNotEmpty()) {
                        element = if (elements.size <= 4) elements[elements.size - 1] else elements[4]
                    }
                    Logger.log(
                        LogEntry(
                            "Alerts refresh failed",
                            level,
                            Date(),
                            Thread.currentThread().id,
                            Thread.currentThread().name,
                            error,
                            null,
                            source,
                            element?.methodName ?: "n/a",
                            element?.lineNumber ?: -1
                        )
                    )
                }
                return Unit
            }
            22 -> {
                // Kind 22 mirrors kind 18 for TicketsWidgetProvider, with the tickets UPDATE
                // action and the context taken from NotificationDeps.
                val context = (this.target as NotificationDeps).context
                val intent = Intent(context, TicketsWidgetProvider::class.java)
                intent.setAction("travel.ticketless.app.widgets.tickets.UPDATE")
                intent.putExtra("widget_id", null as Serializable?)
                context.sendBroadcast(intent)
                return Unit
            }
            23 -> {
                // Kind 23 keeps only the stops inside the target bounds. Both ranges are
                // inclusive, and longitude is checked only once latitude is in range.
                val model = p1 as TransitStopListModel
                val bounds = this.target as StopBounds
                val stops = model.stops as Iterable<TransitStopModel>
                val items = stops.filter { stop ->
                    val point = stop.location
                    val latitude = point.latitude
                    // Example: with latitude 51.0 to 52.0 and longitude -1.0 to 0.5, a stop at
                    // (51.5, 0.2) is kept, one at (52.0, 0.5) is kept on the edges, and one at
                    // (51.5, 0.6) is dropped.
                    if (bounds.minLatitude <= latitude && latitude <= bounds.maxLatitude) {
                        val longitude = point.longitude
                        bounds.minLongitude <= longitude && longitude <= bounds.maxLongitude
                    } else {
                        false
                    }
                }
                // A new list model is returned, holding the filtered stops in their original
                // order; the input model is not changed.
                return TransitStopListModel(items)
            }
            24 -> {
                // Kind 24 turns each arrivals-row event into a navigator or dialog action on the
                // ArrivalsFragment.
                val event = p1 as ArrivalsEvent
                val fragment = this.target as ArrivalsFragment
                when (event) {
                    is DetailsEvent -> {
                        NavigatorUtils.openDetails(fragment.navigator, event.item, event.origin)
                    }
                    is ReminderEvent -> {
                        // A reminder goes ahead only when the system reports notifications enabled
                        // for the app. Otherwise the panel shows a notifications-disabled dialog,
                        // and with no panel host nothing is shown.
                        val areNotificationsEnabled = (fragment.notificationService as NotificationServiceImpl)
                            .getNotificationManagerCompat().areNotificationsEnabled()
                        if (areNotificationsEnabled) {
                            // The reminder's stop, route, trip, arrival time, real-time flag and
                            // icon are passed to the navigator, and the panel is then refreshed
                            // with updatePanel(false).
                            fragment.navigator.setTimeDistanceDisplay(
                                event.stopId,
                                event.routeId,
                                event.tripId,
                                event.arrivalTime,
                                event.isRealTime,
                                event.icon
                            )

                            val panel = fragment.panelHost
                            if (panel != null) {
                                (panel as InfoPanelContentFragment).updatePanel(false)
                            }
                        } else {
                            val panel = fragment.panelHost
                            if (panel != null) {
                                (panel as InfoPanelContentFragment).showNotificationsDisabledDialog()
                            }
                        }
                    }
                    is DismissEvent -> {
                        fragment.navigator.close()
                    }
                    is StopCallsEvent -> {
                        val tripId = event.tripId
                        // Without a trip id, the stop calls cannot be opened, so an error dialog
                        // with a single OK action that answers Cancel is shown instead.
                        if (tripId == null) {
                            val dialogManager = DialogExtensions.dialogManager(fragment)
                            val message = fragment.getString(R.string.arrivals_unable_to_share_dialog_unavailable_message)
                            val action = DialogAction(DialogResponse.Cancel, fragment.getString(R.string.action_ok))
                            val dialog = DialogKind.Error("dialog:stop_calls_unavailable", message, action)
                            (dialogManager as DialogManagerImpl).show(dialog)
                        } else {
                            // The stop id is taken from the current selection only when that
                            // selection is a StopSelection; otherwise the payload carries a null
                            // stop id.
                            val current = fragment.viewModel.getSelectedItem()
                            val stopId = (current as? StopSelection)?.stop?.primaryCode
                            fragment.navigator.showStopCalls(
                                StopCallsContract.Payload(
                                    tripId,
                                    event.routeId,
                                    event.routeColor,
                                    event.textColor,
                                    event.headsign,
                                    stopId,
                                    event.realTime,
                                    event.direction,
                                    event.vehicleId
                                )
                            )
                        }
                    }
                    is RouteEvent -> {
                        fragment.navigator.openRoute(event.route)
                    }
                    // The rows' watch, next-stop and stop-monitoring actions and a disruption row's tap.
                    is StopSelected -> fragment.navigator.onStopSelected(event.stopId, event.stopName, event.itemId, event.makeVisible, event.isStart, event.iconDrawable)
                    is VehicleSelected -> fragment.navigator.trackNextStop(event.vehicleId)
                    is ShowMoreAction -> fragment.navigator.stopTracking()
                    is DisruptionRoutes -> fragment.navigator.openDisruptions(event.disruptions, event.routes, false)
                }
                return Unit
            }
            25 -> {
                // Kind 25 returns the smartcard products request, authorised with the session's
                // access token. A null session, token or access token falls to the elvis fallback.
                val current = p1 as Session?
                val api = (this.target as AuthenticatedRequester).settings
                return api.getSmartcardProducts(current?.token?.accessToken ?: "")
            }
            26 -> {
                // The stop view is converted by the store (as ModelMapper's mode 0 does) and the
                // model returned to the caller.
                return with(this.target as ZenbeVoTransitRoomStore) { (p1 as TransitStopModelRoomView).toStopModel() }
            }
            // Kind 27 forwards the ticket event unchanged to the companion's handle.
            27 -> {
                val event = p1 as TicketEvent
                (this.target as TicketDetailsCompanion).handle(event)
                return Unit
            }
            28 -> {
                // Kind 28 uses postValue, so it can be called off the main thread. If several
                // values are posted before the main thread runs, observers see only the last one.
                val outcome = p1 as Outcome<*>
                (this.target as AgencyPresenceViewModel).state.postValue(outcome)
                return Unit
            }
            else -> {
                // Every kind not matched above ends here: p1 is ignored and the occupancy
                // onboarding dialog is dismissed.
                val fragment = this.target as OccupancyOnboardingDialogFragment
                fragment.dismiss()
                return Unit
            }
        }
    }
}

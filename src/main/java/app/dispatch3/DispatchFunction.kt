// The served Stripe's internal converter is reached directly
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch3

import app.agencyinfo.transforms.StopArrivalMapper
import app.auth.signin.FederatedProvider
import app.auth2.ActivateProvider
import app.auth2.GoogleSignInViewModel
import app.captcha.FavouritesSyncContext
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import app.compose.ui.DisposableEffectHandle
import app.compose.ui.LifecycleStateObserver
import app.compose.ui.SpacerItem
import androidx.compose.ui.unit.Density
import app.config2.ActionDispatcher
import app.disruptions.TaskRunner
import app.dispatch2.ClickDispatcher
import errors.ErrorInfo
import app.filter.FilterItem
import app.filter.FilterViewModel
import androidx.compose.ui.Modifier
import app.gift.ui.GiftTicketViewModel
import app.result.BasketResult
import util.mainthread.HandlerWrapper
import app.map.DateSelection
import app.map.Day
import app.map.RouteInfoState
import app.map.TodayDate
import androidx.core.app.NotificationCompat
import app.products2.ProductRepository
import purchasedata.PurchaseRepository
import app.search.TextQuery
import app.galrovel.RouteWithAlerts
import app.galrovel.RoutesState
import app.galrovel.ViewModelContract
import app.galrovel.ui.GalroVelHeaders
import accountapi.AuthenticatedUser
import app.tickets2.TaskDispatcher
import app.tickets2.TicketValidationViewModel
import app.tickets2.ValidationErrorHandler
import app.common.Dispatcher
import app.filter2.StopFilter
import app.ui.binding.FragmentContainerBinding
import travel.ticketless.app.databinding.FragmentJourneyPlannerSelectNodeBinding
import app.ui.wiring.MapCallbacks
import app.util2.ThemeColors2
import app.util2.ClockAndCurveUtils
import app.util2.LiveDataUtils
import app.util2.putAgencyId
import validation.ValidationResult
import hcaptcha.HCaptchaTokenResponse
import travel.tokens.TravelTokenRepository
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.clickable
import co.zenbevo.android.lib.agencies_api.AgencyCustomLinkModel
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneySegmentModel
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import co.zenbevo.android.lib.purchase_api.impl.ZenbeVoPurchaseManager
import co.zenbevo.android.lib.purchase_api.model.request.CheckoutRequestModel
import co.zenbevo.android.lib.transit_api.model.TransitRouteCalendarListModel
import co.zenbevo.android.lib.transit_api.model.TransitRouteCalendarModel
import co.zenbevo.android.lib.transit_api.model.TransitRouteModel
import co.zenbevo.android.lib.transit_api.model.TransitStopArrivalListModel
import co.zenbevo.android.lib.transit_api.model.TransitStopArrivalResourceModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import co.zenbevo.android.lib.transit_api.model.TransitStopResourceType
import co.zenbevo.android.lib.travel_tokens.model.request.ModifyTravelTokenListRequest
import co.zenbevo.android.lib.ui.time.DurationFormat
import com.stripe.android.googlepaylauncher.DefaultGooglePayRepository
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.stripe.android.googlepaylauncher.convert
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import com.stripe.hcaptcha.config.HCaptchaConfig
import io.reactivex.rxjava3.internal.operators.observable.ObservableOnErrorNext
import java.time.DayOfWeek
import java.time.Duration
import java.time.ZonedDateTime
import java.util.Optional
import android.content.Context
import android.content.Intent
import android.os.Handler
import travel.ticketless.app.R
import travel.ticketless.app.activities.gift.GiftTicketActivity
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.SelectNodeContract
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.common.SelectNodeFragment
import travel.ticketless.app.activities.main.travel.map.infoPanel.InfoPanelContract
import travel.ticketless.app.activities.routeInformation.RouteInformationViewModel
import travel.ticketless.app.activities.routeInformation.fragment.RouteInformationMapFragment
import travel.ticketless.app.activities.galroVel.composable.GalroVelRoutesItems1
import travel.ticketless.app.activities.galroVel.composable.GalroVelRoutesItems2
import travel.ticketless.app.activities.galroVel.composable.GalroVelRoutesItems3
import travel.ticketless.app.activities.galroVel.composable.GalroVelRoutesItems4
import travel.ticketless.app.activities.galroVel.composable.GalroVelRoutesItems5
import travel.ticketless.app.activities.galroVel.composable.GalroVelRoutesItems6
import travel.ticketless.app.activities.susi.common.signIn.SignInFragment
import travel.ticketless.app.liveMonitoring.TicketlessLiveMonitoringService
import travel.ticketless.app.ui.googleMap.GoogleMapOrchestrator
import travel.ticketless.app.ui.googleMap.manager.TransitMarkerManager
import travel.ticketless.app.ui.panel.BottomPanelFragment
import travel.ticketless.app.ui.views.InlineErrorView
import travel.ticketless.app.usecase.customLocationFilters.CustomLocationFiltersUseCase
import travel.ticketless.app.utils.tickets.notifications.TicketlessTicketNotificationWorker

/**
 * A single function object whose behaviour is selected by [kind]; [first] and [second]
 * hold the values captured by the selected variant.
 */
@Suppress("UNCHECKED_CAST")
class DispatchFunction(
    val first: Any?,
    val kind: Int,
    val second: Any?,
) : (Any?) -> Any? {
    /**
     * Each branch casts p0, first and second to the types its variant expects, so pairing a kind
     * with values of other types throws ClassCastException, and a null cast to a non-null type
     * throws NullPointerException. Branches that only cause side effects return Unit; the others
     * return the value they build. Any kind that is not 0 to 28, including a negative one, falls
     * through to the final else branch.
     */
    override fun invoke(p0: Any?): Any? {
        return when (kind) {
            0 -> {
                // The Boolean is only cast-checked and then ignored, so the filter is toggled the
                // same way whether the control reports checked or unchecked.
                p0 as Boolean
                (first as FilterViewModel).toggleFilter(second as FilterItem)
                Unit
            }
            1 -> {
                p0 as Unit
                // The safe cast yields null when the view has no tag or a tag of another type, and
                // in that case no node is selected.
                val clicked = ((first as FragmentJourneyPlannerSelectNodeBinding).currentLocationView.tag as? SelectNodeContract.NodeModel)
                if (clicked != null) (second as SelectNodeFragment).onNodeSelected(clicked)
                Unit
            }
            2 -> {
                // The leg duration is the time from departure to arrival, so a segment running
                // from 10:05 to 10:47 passes a 42-minute Duration to the formatter with the minute
                // unit.
                val segment = p0 as JourneySegmentModel
                val context = first as Context
                val formatter = second as Dispatcher
                val labelled =
                    segment.label?.let {
                        // With a label, the format string receives both the label and the
                        // formatted duration.
                        context.getString(
                            R.string.transit_leg_format,
                            it,
                            formatter.formatDuration(Duration.between(segment.departureTime, segment.arrivalTime), DurationFormat.Unit.MINUTE),
                        )
                    }
                // Only a null label reaches this fallback. A label that is present but empty still
                // takes the labelled path above.
                labelled ?: run {
                    // Fallback description chosen by the ordinal of the segment's transit mode
                    val stringRes =
                        when (segment.mode.type.ordinal) {
                            // The choice rests on enum ordinals, so reordering the mode enum
                            // changes which resource is picked. Ordinals 10 and 11 share one
                            // resource, and ordinals 5, 6, 7, 12 and any above 13 take the else
                            // resource.
                            0 -> 2132017251
                            1 -> 2132017250
                            2 -> 2132017247
                            3 -> 2132017240
                            4 -> 2132017244
                            13 -> 2132017242
                            8 -> 2132017239
                            9 -> 2132017252
                            10, 11 -> 2132017243
                            else -> 2132017245
                        }
                    // Unlike the labelled path, the fallback resource is formatted with the
                    // duration alone.
                    context.getString(
                        stringRes,
                        formatter.formatDuration(Duration.between(segment.departureTime, segment.arrivalTime), DurationFormat.Unit.MINUTE),
                    )
                }
            }
            3 -> {
                // Rebuilds the arrival rows of the route information state for the stop and
                // arrival list carried in second, and leaves the other state fields unchanged.
                val state = p0 as RouteInfoState
                val viewModel = first as RouteInformationViewModel
                val itemBuilder = viewModel.stopRepository
                val pair = second as Pair<*, *>
                val stop = pair.first as TransitStopModel
                val arrivalList = pair.second as TransitStopArrivalListModel
                // Items are built with an empty text query.
                val query = TextQuery("")
                // With no current route, no selectable route is passed to the item builder.
                val route = viewModel.routeState.value as TransitRouteModel?
                val selectableRoutes =
                    if (route != null) {
                        val context = itemBuilder.application
                        // The line colour is resolved with a default, and the text colour falls
                        // back to the line colour hex code when its own code cannot be used.
                        val routeColor = ThemeColors2.resolveColorOrDefault(context, route.lineColorHexCode, true)
                        val routeTextColor = ThemeColors2.resolveColorWithFallback(context, route.lineTextColorHexCode, route.lineColorHexCode)
                        // The single selectable entry carries the route's id, name, colours and
                        // the stop's primary code, with the final flag set to true.
                        listOf(
                            InfoPanelContract.SelectableTransitRoute(
                                route.routeId,
                                route.lineName,
                                routeColor,
                                routeTextColor,
                                null,
                                (pair.first as TransitStopModel).primaryCode,
                                true,
                            ),
                        )
                    } else {
                        emptyList()
                    }
                val arrivals =
                    itemBuilder.buildItems(
                        stop,
                        arrivalList.arrivals,
                        arrivalList.departures,
                        arrivalList.disruptions,
                        arrivalList.resources,
                        arrivalList.attributions,
                        query,
                        null,
                        null,
                        selectableRoutes,
                    )
                // A null result from the builder becomes an empty list, so the copied state never
                // holds null arrivals.
                state.copy(arrivals = arrivals ?: emptyList<Any>())
            }
            4 -> {
                // Filters the route's calendars down to those that run on the selected date.
                val calendarList = p0 as TransitRouteCalendarListModel
                val selection = second as DateSelection
                val viewModel = first as RouteInformationViewModel
                // TodayDate is turned into a concrete date through the view model's clock, and Day
                // carries its own date.
                val selected =
                    when (selection) {
                        is TodayDate -> ClockAndCurveUtils.todayDate(viewModel.clock)
                        is Day -> selection.date
                    }
                val y = ArrayList<TransitRouteCalendarModel>()
                // A calendar is kept when the selected date falls on one of its weekdays, lies
                // between startDate and endDate inclusive, and is not an excluded date. Both
                // bounds are included, so a Monday equal to startDate is kept in a
                // Monday-only calendar.
                for (e in calendarList.calendars) {
                    // Each timestamp is turned into a date with toLocalDate, which uses the
                    // timestamp's own offset, before it is compared with the selected date.
                    val it = (e as TransitRouteCalendarModel)
                    when {
                        (
                            (it.runsMonday && (selected.dayOfWeek == DayOfWeek.MONDAY)) ||
                                (it.runsTuesday && (selected.dayOfWeek == DayOfWeek.TUESDAY)) ||
                                (it.runsWednesday && (selected.dayOfWeek == DayOfWeek.WEDNESDAY)) ||
                                (it.runsThursday && (selected.dayOfWeek == DayOfWeek.THURSDAY)) ||
                                (it.runsFriday && (selected.dayOfWeek == DayOfWeek.FRIDAY)) ||
                                (it.runsSaturday && (selected.dayOfWeek == DayOfWeek.SATURDAY)) ||
                                (it.runsSunday && (selected.dayOfWeek == DayOfWeek.SUNDAY))
                        ) && !selected.isBefore(it.applicableFrom.toLocalDate()) && !selected.isAfter(it.applicableTo.toLocalDate()) &&
                            !(it.excludedRunningDates.map(ZonedDateTime::toLocalDate).contains(selected)) -> y.add(e)
                        // An additional running date keeps the calendar even when the weekday or
                        // range test fails. A Monday-only calendar that lists the selected
                        // Saturday here is kept. A date that is both excluded and additional is
                        // also kept, because the exclusion is only checked in the first branch.
                        it.additionalRunningDates.map(ZonedDateTime::toLocalDate).contains(selected) -> y.add(e)
                        else -> continue
                    }
                }
                // The result keeps the input's origin, destination and calendar order, and drops
                // only the calendars that do not match.
                TransitRouteCalendarListModel(calendarList.origin, calendarList.destination, y)
            }
            5 -> {
                val builder = p0 as NotificationCompat.Builder
                // Only the first resource of each type is used, and any later duplicates are
                // ignored.
                val availableSpaces = (first as List<TransitStopArrivalResourceModel>).firstOrNull { it.type == TransitStopResourceType.Available }
                val freeSpaces = (first as List<TransitStopArrivalResourceModel>).firstOrNull { it.type == TransitStopResourceType.FreeSpace }
                val service = second as TicketlessLiveMonitoringService
                val body =
                    when {
                        // When both counts are present they are joined with " | ". For example, 3
                        // vehicles and 5 spaces give the vehicle plural text for 3, then the
                        // separator, then the space plural text for 5, with each plural form
                        // chosen by its count.
                        availableSpaces != null && freeSpaces != null -> "${service.resources.getQuantityString(R.plurals.quantity_short_vehicles, availableSpaces.count, availableSpaces.count)} | ${service.resources.getQuantityString(R.plurals.quantity_short_spaces, freeSpaces.count, freeSpaces.count)}"
                        availableSpaces != null -> service.resources.getQuantityString(R.plurals.quantity_short_vehicles, availableSpaces.count, availableSpaces.count)
                        freeSpaces != null -> service.resources.getQuantityString(R.plurals.quantity_short_spaces, freeSpaces.count, freeSpaces.count)
                        else -> service.getString(R.string.live_monitoring_no_available_spaces)
                    }
                builder.setContentTitle(body)
                // The stop name is null when the service has no start intent or the intent has no
                // such extra.
                val stopName = service.startIntent?.getStringExtra("STOP_NAME")
                // The resource name prefers the available entry and falls back to the free-space
                // entry.
                val availableName = (availableSpaces?.name ?: freeSpaces?.name)
                // Both names produce the formatted message, a stop name alone is shown as is, and
                // otherwise the resource name is used, which may be null.
                builder.setSubText(
                        when {
                            stopName != null && availableName != null -> service.getString(R.string.notification_message_stop_arriving, stopName, availableName)
                            stopName != null -> stopName
                            else -> availableName
                        },
                )
                // The same builder is returned, so the caller can keep configuring it.
                builder
            }
            6 -> {
                val builder = p0 as NotificationCompat.Builder
                // Builds the expiry notification for one ticket, with the ticket's title and
                // subtitle formatted into the notification title.
                val tkt = (second as TicketModel)
                (first as TicketlessTicketNotificationWorker).let {
                    builder.setContentTitle(it.context.getString(R.string.ticket_expired_notification_title, tkt.title, tkt.subTitle))
                    builder.setContentText(it.context.getString(R.string.ticket_expired_notification_text))
                    // Auto-cancel dismisses the notification when the user taps it.
                    builder.setAutoCancel(true)
                    builder.setSmallIcon(R.drawable.ic_stat_notification_small)
                }
                builder
            }
            7 -> {
                val intent = p0 as Intent
                // The custom link may be null, while the agency id in second must be a non-null
                // String or the cast throws.
                intent.putExtra("ROOT_CUSTOM_LINK", first as AgencyCustomLinkModel?)
                intent.putAgencyId(second as String)
                Unit
            }
            8 -> {
                val coordinates = p0 as LayoutCoordinates
                // The low 32 bits of the packed size hold the height
                val height = coordinates.size.height
                // The pixel height is turned into dp with the density in first, so 300 px at
                // density 2.0 stores 150.dp in the state.
                val dp = with(first as Density) { height.toDp() }
                (second as MutableState<Any?>).value = dp
                Unit
            }
            9 -> {
                // The state in second is set to false before the callback runs, so the callback
                // already sees it cleared. A null time is passed through unchanged.
                val millis = p0 as Long?
                (second as MutableState<Any?>).value = false
                (first as (Long?) -> Any?).invoke(millis)
                Unit
            }
            10 -> {
                val stops = p0 as List<*>
                // Markers are shown only by the first listener that implements MapCallbacks, and
                // when no such listener exists the call does nothing.
                val orchestrator = (first as RouteInformationMapFragment).mapController as GoogleMapOrchestrator
                val callbacks = orchestrator.listeners.filterIsInstance<MapCallbacks>().firstOrNull()
                if (callbacks != null) {
                    // The context comes from the container view of the binding held in second.
                    val context = (second as FragmentContainerBinding).containerView.context
                    (callbacks as TransitMarkerManager).showMarkers(stops, context)
                }
                Unit
            }
            11 -> {
                val token = p0 as String
                val config = second as HCaptchaConfig
                val syncContext = first as FavouritesSyncContext
                // A delayed task is scheduled first, after the token expiration. For example, an
                // expiration of 120 seconds gives a delay of 120000 ms. The token response is then
                // stored with the same handler, and the result is dispatched last.
                val handler = syncContext.handler as Handler
                handler.postDelayed(TaskRunner(23, syncContext), config.tokenExpiration.inWholeMilliseconds)
                syncContext.tokenResponse = HCaptchaTokenResponse(token, handler)
                syncContext.dispatchResult()
                Unit
            }
            12 -> {
                val modifier = p0 as Modifier
                // Returns a new Modifier that runs the handler built from the callback in first
                // and the route in second when clicked.
                ActionDispatcher((first as Function1<*, *>), 4, second as RouteWithAlerts)
                    .let {
                        modifier.clickable(onClick = it as () -> Unit)
                    }
            }
            13 -> {
                // Fills the lazy list in a fixed order: active header, active routes, other
                // header, other routes, then a spacer.
                val scope = p0 as LazyListScope
                val state = first as RoutesState
                // Each header is added only when its list is non-empty, but the items calls always
                // run, and with size 0 they add nothing.
                if (state.activeRoutes.isNotEmpty()) {
                    scope.item("header_active", "header", GalroVelHeaders.activeHeader)
                }
                val activeKey = StopArrivalMapper(11)
                val activeContentType = StopArrivalMapper(12)
                val activeRoutes = state.activeRoutes
                val activeSize = activeRoutes.size
                val activeKeys = GalroVelRoutesItems1(activeKey, activeRoutes)
                val activeTypes = GalroVelRoutesItems2(activeContentType, activeRoutes)
                val actions = second as ViewModelContract
                val activeItems = GalroVelRoutesItems3(activeRoutes, actions)
                val activeContent: @Composable LazyItemScope.(Int) -> Unit = { activeItems(this, it) }
                val content = scope
                // Keys and content types come from per-index wrappers over the same route list, so
                // a route's key follows its position in activeRoutes.
                content.items(activeSize, activeKeys as (Int) -> Any, activeTypes, activeContent)
                val otherRoutes = state.otherRoutes
                if (otherRoutes.isNotEmpty()) {
                    content.item("header_other", "header", GalroVelHeaders.otherHeader)
                }
                val otherKey = StopArrivalMapper(13)
                val otherContentType = StopArrivalMapper(14)
                val otherSize = otherRoutes.size
                val otherKeys = GalroVelRoutesItems4(otherKey, otherRoutes)
                val otherTypes = GalroVelRoutesItems5(otherContentType, otherRoutes)
                val otherItems = GalroVelRoutesItems6(otherRoutes, actions)
                // With 2 active routes and no other routes the list holds header_active, two route
                // items and the spacer.
                content.items(otherSize, otherKeys as (Int) -> Any, otherTypes, { otherItems(this, it) })
                val spacer = SpacerItem(16.dp)
                // The spacer has no key and is always added last, even when both route lists are
                // empty.
                scope.item(null, "spacer", spacer)
                Unit
            }
            14 -> {
                val session = p0 as AuthenticatedUser?
                val settings = (first as ProductRepository).settings
                // When there is no session, no token or no header value, an empty string is sent
                // as the authorization header.
                settings.getTicketProducts((session?.token?.getAuthorizationHeader() ?: ""), second as String)
            }
            15 -> {
                val session = p0 as AuthenticatedUser
                val client = (first as PurchaseRepository).client
                val request = second as CheckoutRequestModel
                // The checkout id is read from the request and passed along with the whole
                // request.
                client.submitCheckout(session.token.getAuthorizationHeader(), request, request.checkoutId)
            }
            16 -> {
                // This branch, like 15, 17 and 20, needs a non-null session, and the client's
                // result is returned directly.
                val session = p0 as AuthenticatedUser
                (first as PurchaseRepository).client.confirmCheckout(session.token.getAuthorizationHeader(), (second as String))
            }
            17 -> {
                val session = p0 as AuthenticatedUser
                (first as ZenbeVoPurchaseManager).billingClient.createCheckout(session.token.getAuthorizationHeader(), (second as CheckoutRequestModel))
            }
            18 -> {
                (p0 as InlineErrorView).let {
                    // The retry click listener is set before the error details are applied to the
                    // view.
                    it.button.setOnClickListener(ClickDispatcher(3, second as Function0<*>))
                    it.set(first as ErrorInfo)
                }
                Unit
            }
            19 -> {
                p0 as DisposableEffectScope
                // The observer receives the state in second and is registered on the owner's
                // lifecycle. The handle built from the owner and observer is returned as the
                // effect's result, which Compose disposes when the effect leaves composition or
                // its keys change.
                LifecycleStateObserver(0, (second as MutableState<*>)).let {
                    (first as LifecycleOwner).lifecycle.addObserver(it)
                    DisposableEffectHandle((first as LifecycleOwner), 0, it)
                }
            }
            20 -> {
                val session = p0 as AuthenticatedUser
                (first as TravelTokenRepository).remoteService.loadTokenList(session.token.getAuthorizationHeader(), (second as ModifyTravelTokenListRequest))
            }
            21 -> {
                // The throwable is ignored, so the pending runnable is removed whether the work
                // ended normally with null or with an error.
                p0 as Throwable?
                (first as HandlerWrapper).handler.removeCallbacks((second as Runnable))
                Unit
            }
            22 -> {
                val value = p0 as TextFieldValue
                val annotated = value.annotatedString
                // The field shows the text with whitespace removed. The view model receives
                // the same filtered text.
                val filtered = annotated.text.filterNot { it.isWhitespace() }
                // Only the text is replaced, so the copy keeps the old selection and composition
                // values.
                value.copy(filtered)
                    .also {
                        (second as MutableState<Any?>).value = it
                    }
                val viewModel = (first as GiftTicketActivity).viewModel as GiftTicketViewModel
                val emailAddress = filtered
                // The previous email error is cleared before the new address is emitted, so
                // subscribers see the error reset first.
                viewModel.emailErrors.onNext(Optional.empty())
                viewModel.emailAddress.onNext(emailAddress)
                Unit
            }
            23 -> {
                p0 as Boolean
                val filter = second as StopFilter
                (first as (StopFilter) -> Any?)(StopFilter(filter.type, !filter.enabled))
                Unit
            }
            24 -> {
                p0 as Boolean
                val filter = second as CustomLocationFiltersUseCase.Filter
                (first as (CustomLocationFiltersUseCase.Filter) -> Any?)(CustomLocationFiltersUseCase.Filter(filter.category, !filter.enabled))
                Unit
            }
            25 -> {
                p0 as Unit
                val viewModel = (first as SignInFragment).viewModel as GoogleSignInViewModel
                // postValue can be called from any thread and delivers later on the main thread.
                // If several values are posted before delivery, only the last one is seen.
                viewModel.navigationEvents.postValue(ActivateProvider((second as FederatedProvider)))
                Unit
            }
            26 -> {
                val fragment = first as BottomPanelFragment
                // The panel state is not reported once the fragment's lifecycle is destroyed.
                if (fragment.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                    val behavior = fragment.findBehavior()
                    val state =
                        if (behavior != null) BottomPanelFragment.stateOf(behavior.state) else BottomPanelFragment.State.Hidden
                    (second as BottomPanelFragment.Content).onPanelStateChanged(state)
                }
                Unit
            }
            27 -> {
                val idToken = (p0 as String?)
                // A null token returns LiveData that already holds a loading state with no data,
                // and no validation is started.
                if (idToken != null) {
                    val ticket = second as TicketModel
                    val viewModel = first as TicketValidationViewModel
                    // Each validation value is mapped with the ticket's view model and the token.
                    // Errors are then handled by the fallback in ValidationErrorHandler before the
                    // stream is turned into LiveData.
                    val mapped = viewModel.observeValidation(ticket, idToken).map(TaskDispatcher(viewModel, 0, idToken))
                    LiveDataUtils.toLiveData(ObservableOnErrorNext(mapped, ValidationErrorHandler.FALLBACK))
                } else {
                    MutableLiveData<BasketResult<Any?>>(BasketResult.LoadingState(null))
                }
            }
            28 -> {
                // The function in p0 is called with the ticket and the optional string, and its
                // result must be a ValidationResult or the cast throws.
                val action = p0 as (TicketModel, String?) -> Any?
                action.invoke((first as TicketModel), (second as String?)) as ValidationResult
            }
            else -> {
                // GooglePayLauncher's repository factory: the repository is built from the config,
                // whose environment is used rather than the one passed in.
                p0 as GooglePayEnvironment
                // The environment in p0 is only cast-checked.
                val config = second as GooglePayLauncher.Config
                // The activity supplies only the application. The billing address config is
                // converted, and the payment-method and credit-card flags are copied from the
                // config.
                DefaultGooglePayRepository((first as ComponentActivity).application, config.environment, config.billingAddressConfig.convert(), config.existingPaymentMethodRequired, config.allowCreditCards)
            }
        }
    }
}

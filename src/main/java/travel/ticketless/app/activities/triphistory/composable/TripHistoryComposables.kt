/*
 * Renders a paged trip history screen in Jetpack Compose from LiveData exposed by a trips view
 * model. The screen observes the busy flag, items, error, trip list and filter flag. It then picks
 * an error view with retry, an empty-state view, or a paged list that asks for more trips near its
 * end. Each card shows a route row with times and place names, plus an optional footer with the
 * trip name and a dropdown filled by a shared header callback. Fares and totals go through one
 * shared currency formatter whose currency is set right before each format call, and times and
 * dates use shared localized formatters.
 */
package travel.ticketless.app.activities.triphistory.composable

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyNodeModel
import co.zenbevo.android.lib.trips.models.PassengerTripFareModel
import co.zenbevo.android.lib.trips.models.PassengerTripIconModel
import co.zenbevo.android.lib.trips.models.PassengerTripModel
import co.zenbevo.android.lib.trips.models.PassengerTripNodeModel
import co.zenbevo.android.lib.trips.models.PassengerTripTravelTokenModel
import app.ui.dispatch.TripHistoryLazyContent
import app.util2.highEmphasis
import common.iconColors
import composables.IdleState
import app.util2.isToday
import app.util2.mediumEmphasis
import app.util2.ThemeColors2.rememberCompositeColor as themedColor
import components.EmptyStateView
import components.ErrorView
import app.alerts.ui.IconPainter
import app.alerts.ui.PagedLazyList
import app.alerts.ui.PassengerTripRouteCard
import components.rememberTokenPainter
import app.compose.ui.LocalImageLoader
import app.theme3.AppThemeLocals
import travel.ticketless.app.R
import travel.ticketless.app.ui.composable.ProgressBar
import app.trip.history.Total
import app.trip.history.TripHistoryScreen as TripHistoryErrorMapper
import app.trip.history.TripHistoryMenuHandler
import app.trip.history.TripHistoryPresenter
import app.trip.history.TripHistoryState
import app.trip.history.TripsViewModel
import app.trip.history.ViewState
import java.text.NumberFormat
import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Currency

/**
 * Shared by every composable here; its currency is reassigned before each use, so callers set the
 * currency and format in the same expression, as the fare row and time header do.
 */
val currencyFormat: NumberFormat = NumberFormat.getCurrencyInstance()
/**
 * Localized short time, such as the hour and minute of a departure, used by formatTime.
 */
val shortTimeFormat: DateTimeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
/**
 * Localized long date, used by the time header for days other than today and yesterday.
 */
val longDateFormat: DateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)

/**
 * Top-level screen that reads LiveData through observeAsState, so each emission recomposes it.
 * Retries, load-more, selection and the add action are routed to the presenter or the view model.
 */
@Composable
fun TripHistoryScreen(
    coordinator: TripHistoryPresenter,
    viewModel: TripHistoryState,
    errorMapper: TripHistoryErrorMapper
) {
    // The LiveData properties used below exist on TripsViewModel, so the given state is read
    // through this cast.
    val vm = viewModel as TripsViewModel
    // Initial value before the first emission is busy, with no items and no error, so the progress
    // bar shows over the list branch until data arrives.
    val viewState = vm.viewState.observeAsState(ViewState(true, emptyList(), null))
    val tripList = vm.tripList.observeAsState(emptyList<PassengerTripModel>())
    // The filter flag decides whether the add action is offered, both in the empty state and at
    // the top of the list.
    val showAddCard = vm.filterEnabled.observeAsState(false)

    // Branch order matters: an error wins over everything, then an empty non-busy result shows the
    // empty state, and the list is shown otherwise. For example, busy=false with no items gives
    // the empty state, while busy=true with no items still gives the list under the spinner.
    ProgressBar(isVisible = viewState.value.busy) {
        val error = viewState.value.error
        if (error != null) {
            TripHistoryErrorView(error, errorMapper) {
                // Retry reuses loadTrips, the same call the list makes to fetch the next page.
                vm.loadTrips()
            }
        } else if (viewState.value.items.isEmpty() && !viewState.value.busy) {
            TripHistoryTopBar(showAddCard.value, coordinator::onAddCard)
        } else {
            TripHistoryContentView(
                viewState.value,
                showAddCard.value,
                tripList.value,
                headerContent = TripHistoryMenuHandler(coordinator, viewModel),
                onLoadMore = {
                    vm.loadTrips()
                },
                onSelect = { trip ->
                    coordinator.onTripSelected(trip)
                },
                onAction = {
                    coordinator.findTicket()
                }
            )
        }
    }
}

/**
 * Wraps the trips in a paged list with 6dp spacing. lastItemCheck returns the current busy flag
 * and loadAction forwards to onLoadMore; when each is consulted is decided by PagedLazyList.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun TripHistoryContentView(
    viewState: ViewState,
    showAddCard: Boolean,
    tripList: List<PassengerTripModel>,
    headerContent: (Any?, Any?) -> Unit,
    onLoadMore: () -> Unit,
    onSelect: (PassengerTripModel) -> Unit,
    onAction: () -> Unit
) {
    // The trailing lambda casts the selected item back to PassengerTripModel before calling
    // onSelect, and the function returned by TripHistoryLazyContent is invoked with this list
    // scope to emit the items.
    PagedLazyList(
        Modifier.fillMaxSize(),
        PaddingValues(top = 6.dp, bottom = 16.dp),
        false,
        Arrangement.spacedBy(6.dp),
        userScrollEnabled = true,
        lastItemCheck = { viewState.busy },
        loadAction = { onLoadMore() }
    ) {
        // The add action is emitted before the trips, so it sits at the top of the list, and only
        // while the filter is enabled.
        // Every card gets a footer, and all cards share the same headerContent inside their
        // dropdown.
        TripHistoryLazyContent(showAddCard, viewState, onAction, tripList, headerContent) { onSelect(it as PassengerTripModel) }(this)
    }
}

/**
 * The whole card is clickable; the footer with the name and menu is added only when showFooter is
 * true.
 */
@Composable
internal fun TripHistoryCard(
    trip: PassengerTripModel,
    showFooter: Boolean,
    header: (Any?, Any?) -> Unit,
    onClick: () -> Unit
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        elevation = 4.dp
    ) {
        Column {
            TripHistoryRouteRow(Modifier, trip)
            if (showFooter) {
                TripHistoryDetails(trip, header)
            }
        }
    }
}

@Composable
internal fun TripHistoryDetails(trip: PassengerTripModel, content: (Any?, Any?) -> Unit) {
    // The raw MutableState is kept so it can be handed to IdleState, which lets the menu content
    // close the menu; showMore below delegates to the same state. remember keeps it across
    // recompositions, but it resets when the card leaves composition.
    val menuState = remember { mutableStateOf(false) }
    var showMore by menuState
    Column(horizontalAlignment = Alignment.Start, modifier = Modifier.padding(top = 8.dp)) {
        Divider()
        Row(verticalAlignment = Alignment.Top, modifier = Modifier.padding(top = 8.dp)) {
            // A null trip name shows as empty text; weight(1f) gives the name the leftover width
            // and pushes the menu icon to the row end.
            Text(
                text = trip.name ?: "",
                modifier = Modifier
                    .padding(end = 8.dp)
                    .weight(1f),
                color = AppThemeLocals.LocalColors.current.material.onSurface.mediumEmphasis(),
                style = AppThemeLocals.LocalTypography.current.material.body2
            )
            // The Box anchors the DropdownMenu to the icon, so the menu opens at the icon's
            // position.
            Box {
                // Tapping the icon toggles the menu, and tapping outside closes it through
                // onDismissRequest.
                IconPainter(
                    contentDescription = stringResource(2132017883),
                    painter = painterResource(R.drawable.ico_list_content),
                    isCircle = false,
                    tint = AppThemeLocals.LocalColors.current.material.onSurface,
                    style = AppThemeLocals.LocalTypography.current.material.button,
                    padding = 0.dp,
                    onClick = { showMore = !showMore }
                )
                DropdownMenu(
                    expanded = showMore,
                    onDismissRequest = { showMore = false },
                    modifier = Modifier.background(AppThemeLocals.LocalColors.current.material.surface, RectangleShape)
                ) {
                    // IdleState gets the header callback, the trip, the menu state and 5, and the
                    // function it returns runs in the menu's column scope.
                    IdleState(content, trip, menuState, 5)(this)
                }
            }
        }
    }
}

/**
 * Right-aligned fare block. An icon is drawn only when the icon model has a key and the token
 * painter returns a drawable.
 */
@Composable
internal fun TripHistoryFareRow(modifier: Modifier, fare: PassengerTripFareModel, icon: PassengerTripIconModel?) {
    Column(modifier = modifier.wrapContentWidth(), horizontalAlignment = Alignment.End) {
        Row(horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
            val url = icon?.iconKey
            // The painter is requested only for a non-null key, so trips without an icon never
            // reach the image loader.
            val drawable = if (url == null) null else rememberTokenPainter(LocalImageLoader.current, url)
            if (drawable != null) {
                val colors = icon?.iconColors()
                // Colors from the icon model are themed, with a fallback to the theme icon tint.
                // SrcIn keeps the drawable's shape and replaces its colors with the tint.
                val tint = colors?.let { themedColor(it) } ?: AppThemeLocals.LocalColors.current.iconTint
                Image(
                    drawable,
                    null,
                    Modifier
                        .padding(end = 4.dp)
                        .size(24.dp),
                    colorFilter = ColorFilter.tint(tint, BlendMode.SrcIn)
                )
            }
            val money = fare.total
            // The price string is cached per money value, so recomposition does not reformat it.
            // For example, a value of 2.5 with code EUR in an English locale comes out like €2.50.
            val price = remember(money) {
                currencyFormat.apply { currency = Currency.getInstance(money.currency.code) }
                    .format(money.value)
            }
            Text(
                text = price,
                color = AppThemeLocals.LocalColors.current.material.onSurface.highEmphasis(),
                style = AppThemeLocals.LocalTypography.current.h4SemiBold
            )
        }
        Text(
            text = fare.description ?: "",
            color = AppThemeLocals.LocalColors.current.material.onSurface.highEmphasis(),
            textAlign = TextAlign.End,
            style = AppThemeLocals.LocalTypography.current.material.body2
        )
    }
}

@Composable
internal fun TripHistoryRouteRow(modifier: Modifier, trip: PassengerTripModel) {
    Column(modifier = modifier.wrapContentWidth()) {
        Row {
            val destination = trip.destination
            val origin = trip.origin
            // With a destination the text reads "start - end", such as 9:05 AM - 9:40 AM; without
            // one, only the origin time appears.
            val times = when (destination != null) {
                true -> "${formatTime(origin.time)} - ${destination?.time?.let { formatTime(it) }}"
                false -> formatTime(origin.time)
            }
            Text(
                text = times,
                modifier = Modifier.padding(end = 4.dp),
                color = AppThemeLocals.LocalColors.current.material.onSurface.mediumEmphasis(),
                style = AppThemeLocals.LocalTypography.current.body1Bold
            )
            trip.route?.let {
                PassengerTripRouteCard(routeModel = it)
            }
        }
        val destination = trip.destination
        // Names are cached per node by nodeDisplayName and may be null.
        val originName = nodeDisplayName(trip.origin)
        val destinationName = if (destination != null) nodeDisplayName(destination) else null
        // "origin to destination" when both names are known, otherwise just the origin
        val places = if (originName != null && destinationName != null) {
            // The origin is the first format argument and the destination the second.
            stringResource(2132018437, originName, destinationName)
        } else {
            // An unnamed origin yields an empty line, even when the destination has a name.
            originName ?: ""
        }
        Text(
            text = places,
            color = AppThemeLocals.LocalColors.current.material.onSurface.highEmphasis(),
            style = AppThemeLocals.LocalTypography.current.material.body1
        )
    }
}

/**
 * The 24dp box is reserved even when no icon loads, so tokens with and without icons stay aligned.
 * A null name shows as empty right-aligned text.
 */
@Composable
internal fun TripHistoryTravelTokenRow(modifier: Modifier, token: PassengerTripTravelTokenModel) {
    Column(modifier = modifier.wrapContentWidth(), horizontalAlignment = Alignment.End) {
        Box(
            modifier = Modifier
                .padding(end = 4.dp)
                .size(24.dp)
        ) {
            val url = token.icon?.iconKey
            val drawable = if (url == null) null else rememberTokenPainter(LocalImageLoader.current, url)
            if (drawable != null) {
                val colors = token.icon?.iconColors()
                val tint = colors?.let { themedColor(it) } ?: AppThemeLocals.LocalColors.current.iconTint
                Image(drawable, null, Modifier.fillMaxSize(), colorFilter = ColorFilter.tint(tint, BlendMode.SrcIn))
            }
        }
        Text(
            text = token.name ?: "",
            color = AppThemeLocals.LocalColors.current.material.onSurface.highEmphasis(),
            textAlign = TextAlign.End,
            style = AppThemeLocals.LocalTypography.current.material.body2
        )
    }
}

/**
 * Empty-state view shown when loading finished with no trips. The add button fills its slot only
 * when showBackAction, which the screen passes as the filter flag, is true.
 */
@Composable
internal fun TripHistoryTopBar(showBackAction: Boolean, onAction: () -> Unit) {
    EmptyStateView(
        painter = painterResource(2131231132),
        title = stringResource(2132017890),
        message = stringResource(2132017889)
    ) {
        if (showBackAction) {
            TripHistoryActionButton(onAction)
        }
    }
}

/**
 * Fills the available space and centers the add icon; a click goes straight to onAction.
 */
@Composable
internal fun TripHistoryActionButton(onAction: () -> Unit) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        IconPainter(
            modifier = Modifier.align(Alignment.Center),
            contentDescription = stringResource(R.string.ticket_book),
            painter = painterResource(R.drawable.ico_menu_add),
            tint = AppThemeLocals.LocalColors.current.material.primary,
            onClick = onAction,
        )
    }
}

/**
 * Same add icon as the action button, but pinned to the end of a full-width row with a different
 * content description.
 */
@Composable
internal fun TripHistoryBottomAction(onAction: () -> Unit) {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        IconPainter(
            modifier = Modifier.align(Alignment.CenterEnd),
            contentDescription = stringResource(R.string.trip_history_empty_book),
            painter = painterResource(R.drawable.ico_menu_add),
            tint = AppThemeLocals.LocalColors.current.material.primary,
            onClick = onAction,
        )
    }
}

/**
 * Day header for a group of trips, with the day's potential fare total at the row end.
 */
@Composable
internal fun TripHistoryTimeHeader(calendar: ZonedDateTime, totals: Total) {
    Row(modifier = Modifier.padding(start = 16.dp, end = 16.dp)) {
        val title = when {
            calendar.isToday() -> stringResource(R.string.time_today)
            // Yesterday is computed in the timestamp's own zone, so a trip near midnight is
            // labeled by its local day. Other days use the long date, cached per timestamp.
            calendar.toLocalDate() == LocalDate.now(calendar.getZone()).plusDays(-1L) ->
                stringResource(R.string.time_yesterday)
            else -> remember(calendar) { calendar.format(longDateFormat) }
        }
        Text(
            text = title,
            color = AppThemeLocals.LocalColors.current.material.onBackground.highEmphasis(),
            style = AppThemeLocals.LocalTypography.current.body1Bold
        )
        // The weighted spacer pushes the total to the end of the row.
        Spacer(Modifier.weight(1f))
        val code = totals.currencyCode
        // Without a currency code no total is formatted, and the text falls back to empty.
        val totalStr = if (code == null) {
            null
        } else {
            // Keyed on both totals and code, so a change in either reformats; the currency is set
            // and used in one step on the shared formatter.
            val amount = remember(totals, code) {
                currencyFormat.apply { currency = Currency.getInstance(code) }
                    .format(totals.value)
            }
            stringResource(R.string.trip_history_calendar_potential_fare, amount)
        }
        Text(
            text = totalStr ?: "",
            color = AppThemeLocals.LocalColors.current.material.onBackground.mediumEmphasis(),
            style = AppThemeLocals.LocalTypography.current.body1Bold
        )
    }
}

/**
 * Centers the error vertically between two equal weighted spacers. The mapper turns the throwable
 * into a retryable error state, and retry calls onRetry.
 */
@Composable
internal fun TripHistoryErrorView(
    error: Throwable,
    errorMapper: TripHistoryErrorMapper,
    onRetry: () -> Unit
) {
    Column(modifier = Modifier.fillMaxSize()) {
        Spacer(Modifier.weight(1f))
        ErrorView(
            state = errorMapper.reportError(error, isRetryable = true),
            onRetry = onRetry
        )
        Spacer(Modifier.weight(1f))
    }
}

/**
 * Chooses a name by node kind. Transit stops and places prefer the node's own name and fall back
 * to the nested stop or place name, locations have only their own name, and any other kind yields
 * null. The result is cached per node.
 */
@Composable
fun nodeDisplayName(node: PassengerTripNodeModel): String? =
    remember(node) {
        when (val location = node.journeyNode) {
            is JourneyNodeModel.TransitStop -> location.name ?: location.transitStop.name
            is JourneyNodeModel.Location -> location.name
            is JourneyNodeModel.Place -> location.name ?: location.place.name
            else -> null
        }
    }

/**
 * Cached per timestamp, so each recomposition reuses the formatted short time.
 */
@Composable
fun formatTime(time: ZonedDateTime): String =
    remember(time) { time.format(shortTimeFormat) }

/** Sets a row's expanded flag held in [state]. */
fun setExpandedState(state: androidx.compose.runtime.MutableState<Boolean>, expanded: Boolean) {
    // Writing the state notifies its readers, such as a dropdown's expanded flag, and triggers
    // recomposition.
    state.value = expanded
}

/*
 * Builds three Compose screens for a transit route: an expanded map, a route-information page and
 * an expanded timetable. Each screen pairs a route entry, which resolves MapViewModel and
 * MapContract through Koin, with a content composable that only draws from state and callbacks.
 * Entry points read routesState LiveData as ViewState, and the information page also collects the
 * view model's state flow. User actions go back through objects built from the contract or view
 * model and passed where function types are expected. Both Koin lookups require the hosting
 * LocalContext to be both a ViewModelStoreOwner and an AndroidScopeComponent.
 */
package travel.ticketless.app.activities.routeInformation.composable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.zenbevo.android.lib.transit_api.model.TransitRouteModel
import co.zenbevo.android.lib.transit_api.model.TransitStopDirectionModel
import eu.wewox.lazytable.LazyTableState as d_2
import app.map.MapContract
import app.map.MapViewModel
import app.map.RouteInfoState
import app.map.Timetables
import app.map.ViewState
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.compose.defaultExtras
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.routeInformation.composable.components.RouteMapFragmentView
import travel.ticketless.app.activities.routeInformation.composable.components.RouteTimetableView
import app.alerts.ui.AlertsView.AlertsContent
import app.alerts.ui.DividerComposable.RouteDivider
import app.alerts.ui.RouteDetailScreen.RouteDetailContent
import app.alerts.ui.SpacerComposable

/** Resolves a view model from the hosting context's store, using that context's Koin scope. */
@Composable
private inline fun <reified T : ViewModel> mapViewModel(): T {
    // The context itself is cast, so this works only when it owns a view model store; otherwise
    // error throws IllegalStateException.
    val owner = LocalContext.current as? ViewModelStoreOwner
        ?: error("No ViewModelStoreOwner was provided via LocalContext.current")
    val extras = defaultExtras(owner)
    // The view model is held in that owner's store, so it outlives this composition and lasts as
    // long as the owner.
    return koinViewModel(viewModelStoreOwner = owner, extras = extras, scope = requireDiScope())
}

/** Koin scope of the hosting context; fails when the context provides none. */
@Composable
private fun requireDiScope(): Scope =
    (LocalContext.current as? AndroidScopeComponent)?.scope
        ?: error("LocalContext.current has no scope")

/**
 * Default arguments are evaluated only when the caller omits them, so passing a view model and
 * contract skips both context lookups.
 */
@Composable
fun MapExpandedRoute(
    viewModel: MapViewModel = mapViewModel<MapViewModel>(),
    contract: MapContract = koinInject(scope = requireDiScope()),
) {
    // ViewState() is shown until the LiveData first emits; each later value recomposes this
    // function.
    val state by viewModel.routesState.observeAsState(ViewState())
    MapExpandedContent(state.route, MapExpandedRouteBackAction(contract))
}

/**
 * Takes only a route and a callback, so it can be called without Koin or a view model.
 */
@Composable
fun MapExpandedContent(route: TransitRouteModel?, onBack: () -> Unit) {
    Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.Start) {
        // With a null route the header is skipped, but the spacer and map are still drawn.
        if (route != null) RouteDetailContent(route = route, onBack = onBack)
        SpacerComposable(thickness = 8.dp)
        RouteMapFragmentView()
    }
}

/**
 * grid follows the defaulted parameters, so callers must pass it by name; it is handed unchanged
 * down to RouteTimetableView.
 */
@Composable
fun RouteInformationRoute(
    viewModel: MapViewModel = mapViewModel<MapViewModel>(),
    contract: MapContract = koinInject(scope = requireDiScope()),
    grid: d_2,
) {
    val state by viewModel.routesState.observeAsState(ViewState())
    // Collected only while the lifecycle is at least STARTED, so updates pause while the screen is
    // stopped.
    val infoState by viewModel.state.collectAsStateWithLifecycle()

    // The cast throws ClassCastException whenever the flow holds anything other than
    // RouteInfoState. Arguments are positional and several share a function type, so their order
    // must match the parameters exactly.
    RouteInformationContent(
        state,
        infoState as RouteInfoState,
        grid,
        RouteInformationRouteBackAction(contract),
        RouteInformationRouteTimetableNavigation(contract),
        RouteInformationRouteSelectStop(viewModel),
        RouteInformationRouteSetDirection(viewModel),
        RouteInformationRouteMapNavigation(contract),
        RouteInformationRouteOpenUrl(contract)
    )
}

@Composable
private fun RouteInformationContent(
    state: ViewState,
    infoState: RouteInfoState,
    grid: d_2,
    onBack: () -> Unit,
    onExpandTimetables: () -> Unit,
    onDateChanged: (Long) -> Unit,
    onDirectionChanged: (TransitStopDirectionModel) -> Unit,
    onExpandMap: () -> Unit,
    onAlertUrlClick: (String) -> Unit,
) {
    // The whole page scrolls as one column, so the divider and alerts below the timetable stay
    // reachable.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxSize()
            .fillMaxHeight(),
        horizontalAlignment = Alignment.Start
    ) {
        if (state.route != null) RouteDetailContent(route = state.route, onBack = onBack)
        SpacerComposable(thickness = 8.dp)
        RouteTimetableView(
            timetables = state.timetables,
            table = grid,
            onExpandTimetables = onExpandTimetables,
            onChangeDate = { onDateChanged(it) },
            onSetDirection = onDirectionChanged
        )

        // The divider needs loaded timetables and a route from infoState, not from state. For
        // example, busy = false, error = null, one trip and a non-null route show it, while an
        // empty trip list or any error hides it.
        if (
            !state.timetables.busy &&
            infoState.route != null &&
            state.timetables.error == null &&
            state.timetables.trips.isNotEmpty()
        ) {
            SpacerComposable(thickness = 8.dp)
            RouteDivider(
                route = infoState.route,
                isInteractive = state.timetables.busy,
                onClick = onExpandMap
            )
        }
        // A null alerts value draws neither the spacer nor the alerts content.
        if (state.alerts != null) {
            SpacerComposable(thickness = 8.dp)
            AlertsContent(alerts = state.alerts, onAlertUrlClick = onAlertUrlClick)
        }
    }
}

@Composable
fun TimetableExpandedRoute(
    viewModel: MapViewModel = mapViewModel<MapViewModel>(),
    contract: MapContract = koinInject(scope = requireDiScope()),
    grid: d_2,
) {
    val state by viewModel.routesState.observeAsState(ViewState())
    // Only route is named; the rest are positional, and onBack and onExpandTimetables are both ()
    // -> Unit, so swapping those parameters would still compile but would misroute the callbacks.
    TimetableExpandedContent(
        route = state.route,
        state.timetables,
        grid = grid,
        TimetableExpandedRouteSelectStop(viewModel),
        TimetableExpandedRouteSetDirection(viewModel),
        TimetableExpandedRouteBackAction(contract),
        TimetableExpandedRouteTimetableNavigation(contract)
    )
}

@Composable
private fun TimetableExpandedContent(
    route: TransitRouteModel?,
    timetableState: Timetables,
    grid: d_2,
    onDateChanged: (Long) -> Unit,
    onDirectionChanged: (TransitStopDirectionModel) -> Unit,
    onBack: () -> Unit,
    onExpandTimetables: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.Start
    ) {
        if (route != null) RouteDetailContent(route = route, onBack = onBack)
        SpacerComposable(thickness = 8.dp)
        RouteTimetableView(
            timetables = timetableState,
            table = grid,
            shouldExpandTimetable = true,
            onExpandTimetables = onExpandTimetables,
            onChangeDate = { onDateChanged(it) },
            onSetDirection = onDirectionChanged
        )
    }
}

/*
 * Builds composable lambdas for a screen's slots instead of drawing directly. The three builders
 * cover the stop arrivals sheet, the swipe action of an alert row and the location search results
 * with their type bar. Each callback is wrapped in remember, keyed on the objects it captures, so
 * it is rebuilt only when one of them changes. The location builder feeds the measured height of
 * its bottom bar back into the padding of the list above it.
 */
package app.routeinformation.internal

import alertui.AlertButtonContents
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.n
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import common.ArrivalsCard
import de.charlex.compose.b_2
import kotlinx.coroutines.CoroutineScope
import locationactions.LocationTypeAction
import locationevents.LocationEventCallback
import locationselection.LocationSearchHandler
import locationselection.LocationTypeHandler
import routeinfo.RouteInfoViewState
import sheet.BottomSheetController
import travel.ticketless.app.activities.alerts.AlertsContract.Model.Alert
import travel.ticketless.app.activities.alerts.composable.AlertSwipeAction
import travel.ticketless.app.activities.locationSelection.LocationSelectionViewState
import travel.ticketless.app.activities.locationSelection.composable.LocationResults
import travel.ticketless.app.activities.locationSelection.composable.LocationTypeBar
import travel.ticketless.app.activities.routeInformation.fragment.RouteInformationMapFragment
import travel.ticketless.app.activities.routeInformation.fragment.RouteMapLaunchAction

/**
 * Bottom sheet content of the route map: the arrivals card of the selected stop.
 */
fun routeSheetContent(
  viewState: State<RouteInfoViewState>,
  f: RouteInformationMapFragment,
  sheetController: BottomSheetController,
  composeView: ComposeView,
): @Composable ColumnScope.() -> Unit = {
  val selectedStop = viewState.value.selectedStop?.takeIf { f.isSheetAvailable }
  if (selectedStop != null) {
    // This scope is cancelled when the arrivals card leaves composition, which ends any coroutine
    // the departures action started in it.
    val scope = rememberCoroutineScope()
    val stopIcon = selectedStop.stopIcon
    // The drawable is rebuilt only when stopIcon changes. Selecting another stop with the same
    // icon reuses it.
    val icon = remember(stopIcon) { f.iconDrawableFactory.createDrawable(stopIcon, composeView.context) }
    val isEmpty = viewState.value.arrivals.isEmpty()
    val arrivals = viewState.value.arrivals
    // Keyed on the scope and the sheet controller, so the launch action always targets the current
    // controller.
    val onDeparturesClick = remember(scope, sheetController) { RouteMapLaunchAction(scope, sheetController) }
    // Created once per fragment instance and then reused across recompositions.
    val onAlertsClick = remember(f) { RouteMapAction(f, 1) }

    ArrivalsCard(
      icon,
      selectedStop.stopName,
      selectedStop.stopDescription,
      isEmpty,
      arrivals,
      selectedStop.distanceToStopText,
      onDeparturesClick,
      onAlertsClick,
    )
  }
}

/**
 * Action revealed by swiping an alert item.
 */
fun alertSwipeContent(
  scope: CoroutineScope,
  revealState: b_2,
  onDismiss: (Alert) -> Unit,
  alert: Alert,
): @Composable RowScope.() -> Unit = {
  val modifier = Modifier.width(65.dp).fillMaxHeight()
  val onClick = remember(scope, revealState, onDismiss, alert) {
    // A new action is built whenever the scope, reveal state, dismiss callback or alert changes,
    // so the action never acts on a stale alert.
    AlertSwipeAction(scope, onDismiss, alert, revealState, 1)
  }
  n(onClick = onClick, modifier = modifier, content = AlertButtonContents.swipeAction)
}

/**
 * Scaffold content of the location selection: results list with the location type bar below it.
 */
fun locationSelectionContent(
  searchHandler: LocationSearchHandler,
  onLocationSelected: (Any?) -> Unit,
  typeHandler: LocationTypeHandler,
  viewState: State<LocationSelectionViewState>,
): @Composable (PaddingValues) -> Unit = { contentPadding ->
  Box(Modifier.padding(top = contentPadding.calculateTopPadding())) {
    // Height of the type bar, used as bottom padding of the results
    val sheetHeight = remember { mutableIntStateOf(0) }
    val results = viewState.value.results
    // The list's bottom padding follows the bar's measured height. On the first frame the height
    // is 0, so there is no padding. If the bar then reports 168 px at density 3, the next
    // recomposition pads the list by 56 dp.
    val listPadding = PaddingValues(bottom = with(LocalDensity.current) { sheetHeight.intValue.toDp() })
    // Keyed only on searchHandler, so the callback survives changes to the results.
    val onResultEvent = remember(searchHandler) { LocationEventCallback(12, searchHandler) }
    LocationResults(null, results, listPadding, onResultEvent, onLocationSelected)

    // onSizeChanged comes after navigationBarsPadding, so the reported height is the bar's own
    // content and excludes the navigation-bar inset.
    val barModifier = Modifier.align(Alignment.BottomCenter)
      .navigationBarsPadding()
      .onSizeChanged { sheetHeight.intValue = it.height }
    val locationType = viewState.value.locationType
    // Keyed on the State object rather than its value, so the action is not rebuilt each time the
    // location type changes.
    val onTypeClick = remember(typeHandler, viewState) { LocationTypeAction(typeHandler, 16, viewState) }
    LocationTypeBar(barModifier, locationType, onTypeClick)
  }
}

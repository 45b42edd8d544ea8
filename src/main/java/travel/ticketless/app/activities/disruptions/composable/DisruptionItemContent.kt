/*
 * Builds the lazy-list row for one alert. Given an index, it draws an AlertCard whose URL clicks
 * go to the coordinator's openUrl and whose hide click passes the alert id to onHideDisruption.
 */
package travel.ticketless.app.activities.disruptions.composable

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.functions.DisruptionCoordinator
import app.functions.DisruptionViewModel
import kotlinx.coroutines.CoroutineScope
import travel.ticketless.app.activities.alerts.AlertsContract
import travel.ticketless.app.activities.alerts.composable.AlertCard

fun DisruptionItemContent(
    alerts: List<AlertsContract.Model.Alert>,
    viewModel: DisruptionCoordinator,
    actions: DisruptionViewModel,
    scope: CoroutineScope
): @Composable LazyItemScope.(Int) -> Unit {
    return { index ->
        val alert = alerts[index]
        // remember is keyed on the coordinator and the actions, so each handler object is kept
        // across recompositions until its key changes.
        val onDisruptionClick = remember(viewModel) { disruptionUrlClickHandler(viewModel) }
        val onHideAlert = remember(actions) { { hidden: AlertsContract.Model.Alert -> actions.onHideDisruption(hidden.id) } }
        AlertCard(
            modifier = Modifier.animateItem(),
            alert = alert,
            onUrlClick = onDisruptionClick,
            onHideClick = onHideAlert,
            scope = scope
        )
    }
}

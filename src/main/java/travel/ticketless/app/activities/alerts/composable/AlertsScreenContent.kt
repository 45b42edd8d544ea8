package travel.ticketless.app.activities.alerts.composable

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.alerts.viewmodel.AlertsCallback
import app.alerts.viewmodel.ViewModelBase
import app.alerts.viewmodel.ViewState
import app.tickets.state.LazyListBuilder
import kotlinx.coroutines.CoroutineScope
import travel.ticketless.app.R
import viewmodel.AlertActions

/**
 * The alerts screen below its app bar: the alerts list of [LazyListBuilder] kind 1 (a link opens
 * through [actions], hiding dismisses the alert through [viewModel], and the restore row shows the
 * hidden alerts again). A failed load with nothing to show gives the error text instead; while
 * loading, the progress bar around this content shows.
 */
@Composable
fun AlertsScreenContent(
    state: ViewState,
    navigator: AlertsCallback,
    viewModel: ViewModelBase,
    scope: CoroutineScope,
    actions: AlertsCallback
) {
    if (state.alerts.isEmpty() && state.error != null && !state.busy) {
        Text(
            text = stringResource(id = R.string.error_getting_data),
            modifier = Modifier.padding(16.dp)
        )
        return
    }
    val viewState = rememberUpdatedState(state)
    val alertActions = remember(viewModel, actions) {
        object : AlertActions {
            override fun onRetry() = viewModel.refreshAlerts()

            override fun onAlertUrlClick(url: String) = actions.openUrl(url)
        }
    }
    val content = remember(viewState, alertActions, viewModel, scope) {
        LazyListBuilder(viewState, alertActions, viewModel, scope, 1)
    }
    LazyColumn(modifier = Modifier.fillMaxSize()) { content(this) }
}

package travel.ticketless.app.activities.alerts.composable

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.alerts.viewmodel.AlertsCallback
import app.alerts.viewmodel.ViewModelBase
import app.alerts.viewmodel.ViewState
import kotlinx.coroutines.CoroutineScope
import travel.ticketless.app.R

/**
 * The alerts screen below its app bar: one card per alert (a link opens through [actions], hiding
 * dismisses the alert through [viewModel]). A failed load with nothing to show gives the error text
 * instead; while loading, the progress bar around this content shows.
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
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        items(state.alerts, key = { it.id }, contentType = { "alert" }) { alert ->
            AlertCard(
                alert = alert,
                onUrlClick = actions::openUrl,
                onHideClick = { viewModel.dismissAlert(it.id) },
                scope = scope
            )
        }
    }
}

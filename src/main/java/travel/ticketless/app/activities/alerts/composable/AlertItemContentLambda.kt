/*
 * Renders one alert row of a lazy list: it takes the alert at the given index, turns the callback
 * objects into remembered function values and passes them to AlertCard, followed by an 8-unit
 * spacer. The card's functions are enabled only while the view state has no route.
 */
package travel.ticketless.app.activities.alerts.composable

import actions.RestoreAlertAction
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import travel.ticketless.app.activities.alerts.AlertsContract
import app.alerts.ui.SpacerComposable
import viewmodel.AlertActions
import app.alerts.viewmodel.ViewState as AlertsViewState
import app.alerts.viewmodel.ViewModelBase

@Composable
fun LazyItemScope.AlertItemContentLambda(
    alerts: List<AlertsContract.Model.Alert>,
    alertCallbacks: AlertActions,
    restoreCallbacks: ViewModelBase,
    scope: CoroutineScope,
    uiState: State<AlertsViewState>,
    index: Int,
) {
    // Throws IndexOutOfBoundsException when index lies outside alerts, so the caller must index
    // this same list.
    val alert = alerts[index]
    Column(modifier = Modifier.animateItem()) {
        // Keyed on alertCallbacks, so recomposition reuses one function object; a tapped URL
        // reaches AlertActions.onAlertUrlClick.
        val onAlertUrlClick = remember(alertCallbacks) {
            AlertUrlClickReference(
                1,
                alertCallbacks,
                AlertActions::class.java,
                "onAlertUrlClick",
                "onAlertUrlClick(Ljava/lang/String;)V",
                0,
            )
        }
        // A null route means the main screen, the only case where AlertCard gets enabled
        // functions.
        val isMainScreen = uiState.value.route == null
        val restoreAlert = remember(restoreCallbacks) { RestoreAlertAction(0, restoreCallbacks) }
        AlertCard(
            alert = alert,
            onUrlClick = onAlertUrlClick,
            enableFunctions = isMainScreen,
            onHideClick = restoreAlert,
            scope = scope,
        )
        SpacerComposable(height = 8)
    }
}

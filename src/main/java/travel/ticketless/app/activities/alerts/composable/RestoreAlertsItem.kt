/*
 * Shows the restore button as a lazy list item: it reads the dismissed alert count from the
 * current view state and gives the button a remembered function that calls onRestoreAlerts on the
 * view model.
 */
package travel.ticketless.app.activities.alerts.composable

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.alerts.viewmodel.ViewState as AlertsViewState
import app.alerts.viewmodel.ViewModelBase

@Composable
fun LazyItemScope.RestoreAlertsItem(callbacks: ViewModelBase, state: State<AlertsViewState>) {
    val modifier = Modifier.animateItem()
    val dismissedAlertsCount = state.value.dismissedAlertsCount
    // Keyed on callbacks, so recomposition keeps the same function object.
    val onRestoreAlerts = remember(callbacks) {
        RestoreAlertsReference(
            0,
            callbacks,
            ViewModelBase::class.java,
            "onRestoreAlerts",
            "onRestoreAlerts()V",
            0,
        )
    }
    RestoreAlertsButton(modifier, dismissedAlertsCount, onRestoreAlerts)
}

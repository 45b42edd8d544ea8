/*
 * Returns the lazy-list item for the restore button, which shows the dismissed count from the view
 * state and calls onRestoreDisruptions when pressed.
 */
package travel.ticketless.app.activities.disruptions.composable

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.disruptions.RestoreDisruptionsButton
import app.functions.DisruptionViewModel
import app.functions.DisruptionsViewState

fun RestoreDisruptionsItem(actions: DisruptionViewModel, state: State<DisruptionsViewState>): @Composable LazyItemScope.() -> Unit {
    return {
        val modifier = Modifier.animateItem()
        // Reading state.value inside the composable makes the button recompose when a new view
        // state arrives.
        val dismissedCount = state.value.dismissedDisruptionsCount
        val onRestore = remember(actions) { restoreDisruptionsClickHandler(actions) }
        RestoreDisruptionsButton(modifier, dismissedCount, onRestore)
    }
}

/*
 * Animates the reveal state back to RevealValue.Default through its anchored draggable state,
 * suspending until the animation ends or is cancelled.
 */
package travel.ticketless.app.activities.alerts.composable

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.animateTo
import de.charlex.compose.RevealState
import de.charlex.compose.RevealValue

@OptIn(ExperimentalFoundationApi::class)
suspend fun RevealState.revealAlertContent() {
    anchoredDraggableState.animateTo(RevealValue.Default)
}

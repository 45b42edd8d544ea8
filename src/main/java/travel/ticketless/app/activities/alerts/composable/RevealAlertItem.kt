/*
 * Moves the reveal state back to RevealValue.Default with an animation; it suspends, so it must
 * run inside a coroutine.
 */
package travel.ticketless.app.activities.alerts.composable

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.animateTo
import de.charlex.compose.RevealState
import de.charlex.compose.RevealValue

@OptIn(ExperimentalFoundationApi::class)
suspend fun RevealState.revealAlertItem() {
    anchoredDraggableState.animateTo(RevealValue.Default)
}

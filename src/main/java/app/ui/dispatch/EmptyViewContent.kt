package app.ui.dispatch

import androidx.compose.runtime.Composable
import travel.ticketless.app.activities.triphistory.composable.TripHistoryActionButton

/**
 * When isVisible is false the returned lambda emits nothing.
 */
fun EmptyViewContent(
    content: () -> Unit,
    isVisible: Boolean
): @Composable p0.h_2.() -> Unit = {
    if (isVisible) {
        TripHistoryActionButton(content)
    }
}

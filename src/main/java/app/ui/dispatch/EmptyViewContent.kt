/*
 * Builds BoxScope content that shows a TripHistoryActionButton, given the content callback, only
 * when isVisible is true; otherwise the box stays empty.
 */
package app.ui.dispatch

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import travel.ticketless.app.activities.triphistory.composable.TripHistoryActionButton

fun EmptyViewContent(
    content: () -> Unit,
    isVisible: Boolean
): @Composable BoxScope.() -> Unit = {
    if (isVisible) {
        TripHistoryActionButton(content)
    }
}

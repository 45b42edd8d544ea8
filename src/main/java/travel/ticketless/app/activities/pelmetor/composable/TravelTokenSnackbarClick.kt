/*
 * Shows a long snackbar with a fixed message and action label, launched on the stored scope.
 */
package travel.ticketless.app.activities.pelmetor.composable

import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TravelTokenSnackbarClick(
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Because the snackbar is launched rather than awaited, invoke returns at once. The result
        // of showSnackbar is not read.
        scope.launch {
            snackbarHostState.showSnackbar(
                message = "Snackbar message",
                actionLabel = "Action",
                duration = SnackbarDuration.Long
            )
        }
    }
}

/*
 * Shows a long snackbar with the given message and action label and suspends until it closes. Only
 * when the user taps the action does it run onAction, if present, and put the tokens captured at
 * construction back into the shared state.
 */
package travel.ticketless.app.activities.pelmetor.composable

import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import travel.ticketless.app.activities.pelmetor.PelmeTorContract.TokenList.Model.TravelToken

internal class UndoSnackbarAction(
    private val snackbarHostState: SnackbarHostState,
    private val message: String,
    private val actionLabel: String,
    private val onAction: (() -> Unit)?,
    private val tokens: List<TravelToken>,
    private val tokensState: MutableState<List<TravelToken>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = snackbarHostState.showSnackbar(
            message = message,
            actionLabel = actionLabel,
            duration = SnackbarDuration.Long
        )

        // A dismissal or timeout gives a different result, leaving tokensState and onAction
        // untouched.
        if (result == SnackbarResult.ActionPerformed) {
            onAction?.invoke()
            // This runs after onAction and writes the list held by this object, overriding
            // whatever the state held meanwhile.
            tokensState.value = tokens
        }
    }
}

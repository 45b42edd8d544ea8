/*
 * Removes a token from the shared list at once, reports the new list, and shows a snackbar; if its
 * action is tapped, the earlier list is restored.
 */
package travel.ticketless.app.activities.pelmetor.composable

import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import travel.ticketless.app.activities.pelmetor.PelmeTorContract.TokenList.Model.TravelToken

class TokenRemovalHandler(
    private val onTokensChanged: (List<TravelToken>) -> Unit,
    private val snackbarHostState: SnackbarHostState,
    private val scope: CoroutineScope,
    private val tokens: MutableState<List<TravelToken>>,
    private val snackbarText: String,
    private val actionLabel: String,
    private val onAction: () -> Unit
) : (TravelToken) -> Unit {
    override fun invoke(token: TravelToken) {
        // This is kept so that undo puts the token back in its original position.
        val previousTokens = tokens.value

        tokens.value = tokens.value.filter { it.travelTokenId != token.travelTokenId }

        onTokensChanged(tokens.value)

        // Any snackbar still showing is dismissed, so this removal's snackbar is not queued behind
        // the previous one.
        snackbarHostState.currentSnackbarData?.dismiss()

        scope.launch {
            val result = snackbarHostState.showSnackbar(snackbarText, actionLabel)
            if (result == SnackbarResult.ActionPerformed) {
                // On undo, only the local state is reset, and onTokensChanged is not called again.
                tokens.value = previousTokens
                onAction()
            }
        }
    }
}

/*
 * Once loading has finished, this copies the latest token list into the shared state and dismisses
 * any snackbar on screen. While loading, it changes nothing.
 */
package travel.ticketless.app.activities.pelmetor.composable

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import travel.ticketless.app.activities.pelmetor.PelmeTorContract.TokenList.Model.TravelToken

internal class TokensContentEffect(
    private val isLoading: Boolean,
    private val tokens: List<TravelToken>,
    private val snackbarHostState: SnackbarHostState,
    private val tokensState: MutableState<List<TravelToken>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!isLoading) {
            tokensState.value = tokens
            // currentSnackbarData is null when no snackbar is shown, so this line then does
            // nothing.
            snackbarHostState.currentSnackbarData?.dismiss()
        }
    }
}

/*
 * Picks one token-list view from the current PelmeTorViewState, and wires each view's buttons to
 * either the list view model or the token-types coordinator.
 */
package travel.ticketless.app.activities.pelmetor.composable

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.foundation.layout.BoxScope
import app.pelmetor.ui.PelmeTorViewState
import app.pelmetor.ui.TravelTokenErrorMapper
import tokenlist.TravelTokensCoordinator
import app.pelmetor.ui.TravelTokenListViewModel

class ContentWithProgress(
    private val navigation: TravelTokenErrorMapper,
    private val viewModel: TravelTokenListViewModel,
    private val tokenTypesVm: TravelTokensCoordinator,
    private val snackbarHostState: SnackbarHostState,
    private val state: State<PelmeTorViewState>
) {
    /**
     * The scope parameter is unused, and the branches are checked in order, so an error takes
     * precedence over the placeholder; an empty list that is still busy and has no error draws
     * nothing.
     */
    @Composable
    fun invoke(@Suppress("UNUSED_PARAMETER") scope: BoxScope) {
        state.value.let { tokenList ->
            if (tokenList.error != null && tokenList.items.isEmpty()) {
                // This is reached only when the list is empty, for example with an error set, busy
                // true and no items; the retry button reloads the list. If items exist, the error
                // is ignored and the list is drawn.
                TokenErrorView(tokenList.error, navigation) { viewModel.refreshTokenList() }
            } else if (tokenList.items.isEmpty() && !tokenList.busy) {
                // This is shown only after loading has finished with no items and no error.
                NoTokensPlaceholder(
                    { tokenTypesVm.selectDefaultTokenType() },
                    { tokenTypesVm.openSmartcardPurchase() },
                )
            } else if (tokenList.items.isNotEmpty()) {
                // The deletion, edit-mode, undo and reorder callbacks all go to the list view
                // model, while card ordering goes to the coordinator.
                PelmeTorContentView(
                    tokenList.items,
                    tokenList.editing,
                    tokenList.smartcardOrderingEnabled,
                    snackbarHostState,
                    { viewModel.editTokens(it) },
                    { viewModel.enableEditMode() },
                    undoHandler = { viewModel.undoDelete() },
                    onOrderCardAction = { tokenTypesVm.openSmartcardPurchase() },
                    onTokensChanged = TokenOrderChangedAction(viewModel),
                )
            }
        }
    }
}

package travel.ticketless.app.activities.pelmetor.composable

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import progress.ProgressScope
import viewmodel.CardOrderViewModel
import viewmodel.TravelTokenListNavigation
import viewmodel.TravelTokenListState
import app.pelmetor.ui.TravelTokenListViewModel

class ContentWithProgress(
    private val navigation: TravelTokenListNavigation,
    private val viewModel: TravelTokenListViewModel,
    private val tokenTypesVm: CardOrderViewModel,
    private val snackbarHostState: SnackbarHostState,
    private val state: MutableState<TravelTokenListState>
) {
    @Composable
    fun invoke(@Suppress("UNUSED_PARAMETER") scope: ProgressScope) {
        // Branch order matters: the error view appears only when no tokens are held, so tokens
        // that are already loaded stay visible after a failure.
        state.value.let { tokenList ->
            if (tokenList.error != null && tokenList.tokens.isEmpty()) {
                TokenErrorView(tokenList.error, navigation) { viewModel.refreshTokenList() }
            } else if (tokenList.tokens.isEmpty() && !tokenList.isLoading) {
                NoTokensPlaceholder(
                    { tokenTypesVm.onAddSmartcard() },
                    { tokenTypesVm.onAddContactless() },
                )
            } else if (tokenList.tokens.isNotEmpty()) {
                // Tokens render even while loading or after an error, as long as at least one
                // exists.
                PelmeTorContentView(
                    tokenList.tokens,
                    tokenList.isEditing,
                    tokenList.showUndo,
                    snackbarHostState,
                    { viewModel.editTokens(it) },
                    { viewModel.enableEditMode() },
                    undoHandler = { viewModel.undoDelete() },
                    onOrder = { tokenTypesVm.orderCard() },
                )
            }
        }
    }
}

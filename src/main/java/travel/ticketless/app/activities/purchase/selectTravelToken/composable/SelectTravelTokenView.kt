/*
 * Picks one of three token-selection views from the current ViewState, wrapped in a ProgressBar
 * driven by busy. Retry goes to the view model, while purchase actions and token clicks go to the
 * coordinator.
 */
package travel.ticketless.app.activities.purchase.selectTravelToken.composable

import actions.PurchaseNavigationActionAdapter
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.ticketing.nav.SelectTravelTokenRepository
import app.ticketing.nav.PelmeTorStore
import app.ticketing.nav.PelmeTorViewModelBase
import app.ticketing.nav.ViewState
import travel.ticketless.app.activities.pelmetor.composable.NoTokensPlaceholder
import travel.ticketless.app.activities.pelmetor.composable.TokenErrorView
import travel.ticketless.app.activities.pelmetor.composable.PelmeTorContentView
import travel.ticketless.app.ui.composable.ProgressBar

@Suppress("FunctionName")
@Composable
internal fun SelectTravelTokenView(
    tokenRepository: PelmeTorStore,
    state: State<ViewState>,
    viewModel: PelmeTorViewModelBase,
    coordinator: SelectTravelTokenRepository,
) {
    ProgressBar(isVisible = state.value.busy) {
        // The first matching branch wins. If items are empty, busy is true and there is no error,
        // no branch matches and only the ProgressBar wrapper remains.
        when {
            // An error takes over only when there are no items, so a list that is already loaded
            // stays visible despite an error.
            state.value.error != null && state.value.items.isEmpty() -> TokenErrorView(
                state.value.error,
                onRetry = remember(viewModel) { viewModel::refreshTokenList },
                errorMapper = tokenRepository
            )

            // Nothing to choose from and nothing loading: offer the two purchase actions.
            state.value.items.isEmpty() && !state.value.busy -> NoTokensPlaceholder(
                onOrderSmartcard = remember(coordinator) { PurchaseNavigationActionAdapter(coordinator, 0) },
                onRegisterCard = remember(coordinator) { PurchaseNavigationActionAdapter(coordinator, 1) },
            )

            // Remembering per coordinator keeps the same click reference across recompositions.
            state.value.items.isNotEmpty() -> PelmeTorContentView(
                state.value.items,
                false,
                false,
                onTokenClick = remember(coordinator) { coordinator::onTravelTokenSelected },
            )
        }
    }
}

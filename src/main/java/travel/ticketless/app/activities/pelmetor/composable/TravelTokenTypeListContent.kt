/*
 * Picks the body of the token type list from one read of the view state: an error panel with
 * retry, an empty-list alert, or the selectable list. The branches are tried in order, so an error
 * shows only while there are no items. An empty list that is still busy matches no branch and
 * draws nothing.
 */
package travel.ticketless.app.activities.pelmetor.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.pelmetor.ui.TravelTokenErrorMapper
import tokenlist.TravelTokenTypeDataSource
import tokenlist.TravelTokensBaseViewModel
import app.pelmetor.ui.TravelTokenTypesViewState

@Composable
internal fun TravelTokenTypeListContent(
    errorMapper: TravelTokenErrorMapper,
    viewModel: TravelTokensBaseViewModel,
    coordinator: TravelTokenTypeDataSource,
    state: State<TravelTokenTypesViewState>,
) {
    val current = state.value
    when {
        current.error != null && current.items.isEmpty() -> {
            // Keyed on the view model, so the retry function reference stays stable across
            // recompositions.
            val onRetry = remember(viewModel) {
                viewModel::loadTokenList
            }

            TravelTokenErrorContent(
                onRetry = onRetry,
                error = current.error,
                errorMapper = errorMapper,
            )
        }

        current.items.isEmpty() && !current.busy -> {
            EmptyTravelTokenTypeList()
        }
        current.items.isNotEmpty() -> {
            val onSelected = remember(coordinator) {
                coordinator::selectTokenType
            }
            TravelTokenTypeList(
                state = current,
                onSelected = onSelected
            )
        }
    }
}

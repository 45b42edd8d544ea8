/*
 * Composable lambda that picks the trip history view from the current ViewState: an error view,
 * the top bar alone, or the full content list. User actions go back to the TripHistoryState and
 * TripHistoryPresenter passed to the constructor, and the three State values are read again on
 * each composition.
 */
package travel.ticketless.app.activities.triphistory.composable

import androidx.compose.runtime.State
import app.tickets.state.MultiActionHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import p0.h_2
import app.trip.history.TripHistoryPresenter
import app.trip.history.TripHistoryScreen
import app.trip.history.TripHistoryState
import app.trip.history.ViewState

class TripHistoryContent(
    val viewModel: TripHistoryState,
    val errorHandler: TripHistoryScreen,
    val onAddCard: TripHistoryPresenter,
    val state: State<ViewState>,
    val showAddCard: State<Boolean>,
    val cards: State<List<BasketCardModel>?>,
) : @Composable (h_2) -> Unit {

    @Composable
    override fun invoke(scope: h_2) {
        // The branches are tested in order, so the error view shows only when there are no items.
        // With no items, no error and busy true, no branch matches and nothing is drawn.
        when {
            state.value.error != null && state.value.items.isEmpty() -> {
                TripHistoryErrorView(
                    errorModel = state.value.error,
                    errorHandler = errorHandler,
                    onDismiss = viewModel::refresh,
                )
            }

            state.value.items.isEmpty() && !state.value.busy -> {
                TripHistoryTopBar(showAddCard.value, onAddCard::onAddCard)
            }

            state.value.items.isNotEmpty() -> {
                TripHistoryContentView(
                    state.value,
                    showAddCard.value,
                    cards.value,
                    remember(onAddCard, viewModel) { MultiActionHandler(onAddCard, viewModel) },
                    retryHandler = viewModel::refresh,
                    viewModel::toggleExpandItem,
                    onAddCard::onManageCards,
                )
            }
        }
    }
}

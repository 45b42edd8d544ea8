/*
 * Hosts the token type list screen. It observes the view model's list state as Compose state,
 * wraps the content in a progress bar shown while busy, and lets TravelTokenTypeListContent choose
 * what to draw. The other composables here draw the centred error panel, the lazy list of rows and
 * the empty-list alert. A selection reaches the data source's selectTokenType either on a tap or
 * automatically when exactly one type is loaded.
 */
package travel.ticketless.app.activities.pelmetor.composable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenTypeModel
import travel.ticketless.app.ui.composable.ProgressBar
import app.pelmetor.ui.TravelTokenErrorMapper
import tokenlist.TravelTokenTypeDataSource
import tokenlist.TravelTokensBaseViewModel
import app.pelmetor.ui.TravelTokenTypesViewState
import uicomponents.AlertItem
import components.ErrorView

@Composable
internal fun TravelTokenTypeListView(
    viewModel: TravelTokensBaseViewModel,
    coordinator: TravelTokenTypeDataSource,
    errorMapper: TravelTokenErrorMapper
) {
    // Starts from a default state, so the first composition has a value before the LiveData emits.
    val state = viewModel.listState.observeAsState(TravelTokenTypesViewState())

    ProgressBar(
        isVisible = state.value.busy,
        content = {
            TravelTokenTypeListContent(
                viewModel = viewModel,
                errorMapper = errorMapper,
                coordinator = coordinator,
                state = state
            )
        }
    )

    // A single token type is selected without user interaction.
    if (state.value.items.size == 1) {
        val selected = state.value.items.first()

        // Keyed on the lone item, so the selection runs once for each distinct single item and not
        // on every recomposition.
        LaunchedEffect(selected) {
            coordinator.selectTokenType(state.value.items.first().model)
        }
    }
}

@Composable
internal fun TravelTokenErrorContent(
    error: Throwable?,
    errorMapper: TravelTokenErrorMapper,
    onRetry: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Equal-weight spacers above and below push the error view to the vertical centre.
        Spacer(Modifier.weight(1f))

        ErrorView(
            state = errorMapper.toErrorState(error, retryable = true),
            onRetry = onRetry
        )

        Spacer(Modifier.weight(1f))
    }
}

@Composable
internal fun TravelTokenTypeList(
    state: TravelTokenTypesViewState,
    onSelected: (TravelTokenTypeModel) -> Unit
) {
    LazyColumn {
        // Rows are built by index, and each row receives the full item list, the callback and the
        // state along with its index.
        items(state.items.size) { index ->
            TravelTokenTypeItemContent(state.items, onSelected, state).invoke(this, index)
        }
    }
}

@Composable
internal fun EmptyTravelTokenTypeList() {
    AlertItem(
        icon = painterResource(2131231131),
        title = "No Token Types",
        subtitle = "Something must have gone wrong."
    )
}

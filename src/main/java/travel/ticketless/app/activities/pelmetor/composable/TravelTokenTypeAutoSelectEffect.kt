/*
 * Suspend effect that selects the only token type automatically when exactly one is listed; with
 * zero or several types it does nothing, and the scope is unused.
 */
package travel.ticketless.app.activities.pelmetor.composable

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import viewmodel.TravelTokenTypeSelector
import viewmodel.TravelTokenTypesState

private class TravelTokenTypeAutoSelectEffect(
    private val vm: TravelTokenTypeSelector,
    private val state: MutableState<TravelTokenTypesState>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (state.value.items.size == 1) {
            vm.selectTokenType(state.value.items.first().model)
        }
    }
}

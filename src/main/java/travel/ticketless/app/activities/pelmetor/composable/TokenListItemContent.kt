/*
 * Renders one row of the lazy token list, chosen by index. A row is drag-reorderable only when the
 * reorderable flag is set and onRefresh is non-null. Such a row is wrapped in a ReorderableItem
 * and gets the shared reorder state, token state and snackbar undo settings. Any other row is a
 * plain TokenRow that animates its placement and responds to clicks.
 */
package travel.ticketless.app.activities.pelmetor.composable

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.ReorderableLazyListState
import app.jallelor.ReorderableTokenItem
import travel.ticketless.app.activities.pelmetor.PelmeTorContract.TokenList.Model.TravelToken

@OptIn(ExperimentalFoundationApi::class)
internal class TokenListItemContent(
    private val tokens: List<TravelToken>,
    private val reorderable: Boolean,
    private val onRefresh: (() -> Unit)?,
    private val reorderState: ReorderableLazyListState,
    private val onTokenClick: (TravelToken) -> Unit,
    private val tokensState: MutableState<List<TravelToken>>,
    private val onTokenMoved: (List<TravelToken>) -> Unit,
    private val snackbarHostState: SnackbarHostState,
    private val scope: CoroutineScope,
    private val message: String,
    private val actionLabel: String,
    private val onUndo: (() -> Unit)?
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(lazyItem: LazyItemScope, index: Int) {
        // The index must be within tokens, or the lookup throws.
        val token = tokens[index]

        when {
            // onRefresh is only checked for null here and never called. For example, reorderable =
            // true with onRefresh = null still falls through to the plain row.
            reorderable && onRefresh != null -> {
                lazyItem.ReorderableItem(
                    reorderableState = reorderState,
                    key = token.travelTokenId,
                    orientationLocked = false
                ) {
                    ReorderableTokenItem(
                        itemScope = lazyItem,
                        token = token,
                        reorderState = reorderState,
                        tokensState = tokensState,
                        onTokenMoved = onTokenMoved,
                        snackbarHostState = snackbarHostState,
                        scope = scope,
                        message = message,
                        actionLabel = actionLabel,
                        onUndo = onUndo
                    )
                }
            }
            else -> {
                // animateItemPlacement is only reachable inside a LazyItemScope, hence the with
                // block. This is the only branch that uses onTokenClick.
                TokenRow(with(lazyItem) { Modifier.animateItemPlacement() }, token, onTokenClick)
            }
        }
    }

}

package app.jallelor

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import org.burnoutcrew.reorderable.ReorderableLazyListState
import travel.ticketless.app.activities.pelmetor.PelmeTorContract.TokenList.Model.TravelToken
import travel.ticketless.app.activities.pelmetor.composable.TokenRemovalHandler
import travel.ticketless.app.activities.pelmetor.composable.ReorderableTokenItem as TokenCard

/**
 * A token row of the list being edited (TokenListItemContent's reorderable row): the token's card, lifted while the
 * reorder state drags its key, active while the list holds more than one token. Removing the token (TokenRemovalHandler)
 * or renaming it hands the changed list to [onTokenMoved]; a removal is undone from the snackbar through [onUndo].
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ReorderableTokenItem(
    itemScope: LazyItemScope,
    token: TravelToken,
    reorderState: ReorderableLazyListState,
    tokensState: MutableState<List<TravelToken>>,
    onTokenMoved: (List<TravelToken>) -> Unit,
    snackbarHostState: SnackbarHostState,
    scope: CoroutineScope,
    message: String,
    actionLabel: String,
    onUndo: (() -> Unit)?,
) {
    val onRemove = remember(tokensState, onTokenMoved, snackbarHostState, scope, message, actionLabel, onUndo) {
        TokenRemovalHandler(onTokenMoved, snackbarHostState, scope, tokensState, message, actionLabel) { onUndo?.invoke() }
    }
    val onRename = remember(tokensState, onTokenMoved, snackbarHostState) {
        { renamed: TravelToken, name: String? ->
            snackbarHostState.currentSnackbarData?.dismiss()
            tokensState.value = tokensState.value.map {
                when {
                    it.travelTokenId != renamed.travelTokenId -> it
                    it is TravelToken.Contactless -> it.copy(name = name)
                    it is TravelToken.Smartcard -> it.copy(name = name)
                    else -> it
                }
            }
            onTokenMoved(tokensState.value)
        }
    }
    TokenCard(
        modifier = with(itemScope) { Modifier.animateItemPlacement() },
        reorderableState = reorderState,
        isDragging = reorderState.draggingItemKey == token.travelTokenId,
        token = token,
        isActive = tokensState.value.size > 1,
        onDeleteToken = onRemove,
        onTokenNicknameChanged = onRename,
    )
}

/*
 * Fills a lazy list for the token screen with one item per token from the current tokens state,
 * followed by optional edit and order-card items and a footer. Keys, content types and item bodies
 * come from generated factories. All of them receive the same tokens list read at the start of
 * invoke, so the item count and each per-index lookup refer to one list. Every body is wrapped by
 * a_2 with a fixed integer key before it is handed to the list scope.
 */
package app.jallelor

import androidx.compose.material.M
import kotlin.Unit
import composition.MutableValue
import functions.Lambda0
import reorder.ReorderState
import screens.ScreenLambdas
import tasks.TaskScope
import travel.ticketless.app.activities.pelmetor.composable.`TravelTokenListViewKt$PelmeTorContentView$lambda$17$lambda$16$$inlined$items$default$1`
import travel.ticketless.app.activities.pelmetor.composable.`TravelTokenListViewKt$PelmeTorContentView$lambda$17$lambda$16$$inlined$items$default$2`
import travel.ticketless.app.activities.pelmetor.composable.`TravelTokenListViewKt$PelmeTorContentView$lambda$17$lambda$16$$inlined$items$default$3`
import travel.ticketless.app.activities.pelmetor.composable.`TravelTokenListViewKt$PelmeTorContentView$lambda$17$lambda$16$$inlined$items$default$4`
import widgets.ListExtras

class PelmeTorLazyListContent constructor(
    val showEditAction: Boolean,
    val onEditClick: Lambda0?,
    val showOrderCard: Boolean,
    val tokensState: MutableValue,
    val reorderState: ReorderState,
    val onSelectionChange: Function1<*, *>,
    val onReorder: Function1<*, *>,
    val topBarState: M,
    val scope: TaskScope,
    val headerText: String,
    val footerText: String,
    val onEditAction: Lambda0,
    val onOrderCardAction: Lambda0
) : Function1<Any?, Any?> {
    override operator fun invoke(o: Any?): Any? {
        val listScope = o as androidx.compose.foundation.lazy.e_2
        val tokensState = this.tokensState
        // The cast requires the state to hold a List. The size and all three factories use this
        // one reference.
        val tokens = tokensState.getValue() as List<*>
        val keyLambdas = ScreenLambdas(4)
        val size = tokens.size
        val keyFactory = `TravelTokenListViewKt$PelmeTorContentView$lambda$17$lambda$16$$inlined$items$default$2`(
            keyLambdas, tokens
        )
        val contentTypeDefault = `TravelTokenListViewKt$PelmeTorContentView$lambda$17$lambda$16$$inlined$items$default$1`.INSTANCE
        val contentTypeFactory = `TravelTokenListViewKt$PelmeTorContentView$lambda$17$lambda$16$$inlined$items$default$3`(
            contentTypeDefault, tokens
        )
        val showEditAction = this.showEditAction
        val onEditClick = this.onEditClick
        val itemContent = `TravelTokenListViewKt$PelmeTorContentView$lambda$17$lambda$16$$inlined$items$default$4`(
            tokens, showEditAction, onEditClick, reorderState, onSelectionChange, tokensState, onReorder,
            topBarState, scope, headerText, footerText, onEditAction
        )
        val itemLambda = androidx.compose.runtime.internal.a_2(-632812321, itemContent, true)
        (listScope as androidx.compose.foundation.lazy.c_2).o(size, keyFactory, contentTypeFactory, itemLambda)
        // The trailing edit entry appears only when showEditAction is false and onEditClick is
        // non-null. A null callback suppresses it even when the inline edit is hidden.
        if (!showEditAction && onEditClick != null) {
            val editItem = ListItemContent(onEditClick, 0)
            androidx.compose.foundation.lazy.e_2.b(
                listScope, "edit", null,
                androidx.compose.runtime.internal.a_2(784078507, editItem, true),
                2
            )
        }
        // The order of these calls sets the list order: tokens, then "edit", then "orderCard",
        // then the footer. Each extra item is added at most once per call, under its fixed string
        // key.
        if (showOrderCard) {
            val orderCardItem = ListItemContent(onOrderCardAction, 1)
            androidx.compose.foundation.lazy.e_2.b(
                listScope, "orderCard", null,
                androidx.compose.runtime.internal.a_2(-230752364, orderCardItem, true),
                2
            )
        }
        ListExtras.appendFooter(listScope)
        return Unit
    }
}

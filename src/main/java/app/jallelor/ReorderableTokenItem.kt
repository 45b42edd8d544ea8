/*
 * Draws one reorderable token row inside a lazy list. invoke takes the drag flag and the composer,
 * decides whether multi-select applies, builds or reuses two callbacks stored in the composer, and
 * passes everything to TravelTokenViews.reorderableTokenRow. The list-change handler depends on
 * seven inputs and the move handler on three. Each handler is rebuilt only when one of its own
 * inputs reports a change or nothing is stored yet.
 */
package app.jallelor

import androidx.compose.material.M
import androidx.compose.runtime.d_2
import kotlin.Unit
import composition.ComposerHandle
import composition.ComposerValues
import composition.MutableValue
import functions.Lambda0
import functions.Lambda2
import functions.Lambda4
import handlers.ReorderHandlers
import reorder.ReorderState
import tasks.TaskScope
import travel.ticketless.app.activities.pelmetor.PelmeTorContract.TokenList.Model.TravelToken
import travel.ticketless.app.activities.pelmetor.composable.TokenListChangeHandler
import travel.ticketless.app.activities.pelmetor.composable.TravelTokenViews

class ReorderableTokenItem constructor(
    val lazyListState: androidx.compose.foundation.lazy.b_2,
    val reorderState: ReorderState,
    val token: TravelToken,
    val tokensState: MutableValue,
    val onSelect: Function1<*, *>,
    val topBarState: M,
    val scope: TaskScope,
    val headerText: String,
    val footerText: String,
    val onRemove: Lambda0
) : Lambda4 {
    override operator fun invoke(o: Any?, o1: Any?, o2: Any?, o3: Any?): Any? {
        val dragging = o1 as Boolean
        val composer = o2 as ComposerHandle
        var changed = (o3 as Number).toInt()
        if ((changed and 0x30) == 0) {
            // When bits 0x30 are unset, 32 or 16 is added according to h(dragging). As a result,
            // the 0x91 test below can see bit 0x10 only when h returned false.
            changed = changed or (if ((composer as d_2).h(dragging)) 32 else 16)
        }
        // This matches when bits 0x80 and 0x10 are set and bit 0x01 is clear, for example changed
        // = 144.
        if ((changed and 0x91) == 144 && (composer as d_2).D()) {
            (composer as d_2).Q()
        } else {
            val modifier = androidx.compose.foundation.lazy.b_2.b(lazyListState)
            val tokensState = this.tokensState
            val size = (tokensState.getValue() as List<*>).size
            var multiSelect = true
            // A list with zero or one token turns multi-select off, and two or more tokens leave
            // it on.
            if (size <= 1) {
                multiSelect = false
            }
            val composerImpl = composer as d_2
            composerImpl.W(-1510796998)
            val tokensChanged = composerImpl.g(tokensState)
            val onSelect = this.onSelect
            val selectChanged = tokensChanged or composerImpl.g(onSelect)
            val topBarState = this.topBarState
            val topBarChanged = selectChanged or composerImpl.g(topBarState)
            val scope = this.scope
            val anyChanged = topBarChanged or composerImpl.i(scope) or composerImpl.g(headerText) or
                    composerImpl.g(footerText) or composerImpl.g(onRemove)
            var listChange = composerImpl.M()
            val empty = ComposerValues.empty
            // The checks above are all evaluated on every run, because Kotlin's Boolean or does
            // not short-circuit.
            if (anyChanged || listChange === empty) {
                listChange = TokenListChangeHandler(onSelect, topBarState, scope, tokensState, headerText, footerText, onRemove)
                composerImpl.g0(listChange)
            }
            val onListChange = listChange as Function1<*, *>
            composerImpl.q(false)
            composerImpl.W(-1510766447)
            val moveChanged = composerImpl.g(topBarState) or composerImpl.g(tokensState) or composerImpl.g(onSelect)
            var moveHandler = composerImpl.M()
            if (moveChanged || moveHandler === empty) {
                moveHandler = ReorderHandlers(topBarState, onSelect, tokensState, 2)
                composerImpl.g0(moveHandler)
            }
            val onMove = moveHandler as Lambda2
            composerImpl.q(false)
            // The expression changed shl 3 and 0x380 moves bits 0x70 up three places and drops the
            // rest. For example, changed = 32 becomes 256, which stays inside the mask.
            TravelTokenViews.reorderableTokenRow(
                modifier, reorderState, dragging, token, multiSelect, onListChange, onMove,
                composerImpl, changed shl 3 and 0x380
            )
        }
        return Unit
    }
}

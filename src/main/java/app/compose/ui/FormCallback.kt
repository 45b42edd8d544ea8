/*
 * Packs three unrelated two-argument callbacks into one function object, with kind choosing which
 * body runs. Each body casts the untyped fields its own way: kind 0 takes source as slot
 * composables, callback as a constraints mapper and state as content given the largest slot size;
 * kind 1 passes all three to AddressElement.a; other kinds treat state as a list held in
 * MutableState. The secondary constructor sets the reorder kind.
 */
package app.compose.ui

import androidx.compose.material.M
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.DpSize
import app.reorder.ListPosition
import com.stripe.android.uicore.elements.AddressElement
import com.stripe.android.uicore.elements.SameAsShippingElement

@Suppress("UNCHECKED_CAST")
class FormCallback : (Any?, Any?) -> Any? {
    constructor(
        card: M,
        state: MutableState<*>,
        function: Function1<*, *>
    ) : this(card, function, state, 2)

    val kind: Int
    val source: Any?
    val callback: Any?
    val state: Any?

    constructor(source: Any?, callback: Any?, state: Any?, kind: Int) {
        this.kind = kind
        this.source = source
        this.callback = callback
        this.state = state
    }

    // kind 0: measure policy, kind 1: address form callback, otherwise: list reorder
    override fun invoke(first: Any?, second: Any?): Any? = when(kind) {
        0 -> measureSlots(first as SubcomposeMeasureScope, second as Constraints)
        1 -> rearrangeContent(first as String, second as List<*>)
        else -> reorder(first as ListPosition, second as ListPosition)
    }

    /**
     * Each slot is measured under the callback's transformed constraints, while the content is
     * measured under the original ones and alone fixes the layout's size. For example, slots
     * measuring 120x40 and 80x60 px give the content a size of 120 by 60 px, converted to dp; with
     * no slots that size is zero.
     */
    private fun measureSlots(scope: SubcomposeMeasureScope, constraints: Constraints): MeasureResult = with(scope) {
        // measure every slot to find the largest width and height
        val sizes = (source as List<@Composable () -> Unit>).mapIndexed { index, item ->
            val placeable = subcompose("viewToMeasure$index") { item() }[0]
                .measure((callback as (Constraints) -> Constraints)(constraints))
            Pair(placeable.width, placeable.height)
        }
        val maxWidth = sizes.maxOfOrNull { it.first }
        val width = (maxWidth ?: 0).toDp()
        val maxHeight = sizes.maxOfOrNull { it.second }
        val size = DpSize(width, (maxHeight ?: 0).toDp())
        val content = state as @Composable (DpSize) -> Unit
        val placeable = subcompose("content") { content(size) }.firstOrNull()?.measure(constraints)
        layout(placeable?.width ?: 0, placeable?.height ?: 0, placementBlock = LayoutPlacer(placeable, 0))
    }

    private fun rearrangeContent(value: String, list: List<*>): Any? {
        return AddressElement.a(
            source as AddressElement,
            callback as SameAsShippingElement,
            state as Map<*, *>,
            value,
            list
        )
    }

    /**
     * Out-of-range indices leave everything untouched. For [A, B, C], moving 0 to 2 removes A and
     * then inserts it at index 2, giving [B, C, A]; the listener receives a read-only copy before
     * the state is updated.
     */
    private fun reorder(from: ListPosition, to: ListPosition): Any {
        val items = state as MutableState<List<Any?>>
        if(from.index in items.value.indices && to.index in items.value.indices) {
            (source as M).a()?.a()
            val list = items.value.toMutableList()
            list.add(to.index, list.removeAt(from.index))
            (callback as (List<Any?>) -> Any?)(list.toList())
            items.value = list
        }
        return Unit
    }
}

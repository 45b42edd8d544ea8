/*
 * Implements a one-argument function whose behaviour depends on kind. Kinds 0 and 1 pad an
 * IconBinding's icon by value on all four sides and return Unit. Kind 2 turns a flat index into a
 * table position. Any other kind turns a list of stop calls into StopCallItems.
 */
package app.dispatch2

import eu.wewox.lazytable.LazyTableItem as TablePosition
import app.ui.binding.IconBinding
import co.zenbevo.android.lib.transit_api.model.StopCallModel
import travel.ticketless.app.activities.stopCalls.StopCallsContract.StopCallItem

// One function type shared by several call sites; kind picks the behaviour.
class ResultMapper(val value: Int, val kind: Int) : (Any?) -> Any {

    override fun invoke(input: Any?): Any = when (kind) {
        0 -> {
            val binding = input as IconBinding
            binding.icon.setContentPadding(value, value, value, value)
            Unit
        }
        1 -> {
            val binding = input as IconBinding
            binding.icon.setContentPadding(value, value, value, value)
            Unit
        }
        2 -> {
            val index = input as Int
            // Example: index 7 with value 3 gives TablePosition(7 % 3 = 1, 7 / 3 = 2). A value of
            // 0 throws ArithmeticException from the integer division.
            TablePosition(index % value, index / value)
        }
        else -> (input as List<*>).mapIndexed { index, stop ->
            // A negative value means no stop is marked
            val endIndex = value.takeIf { it >= 0 }
            // Flags every stop at or before endIndex. Value 2 flags indices 0, 1 and 2, and a
            // negative value flags none.
            StopCallItem(stop as StopCallModel, endIndex != null && index <= endIndex)
        }
    }
}

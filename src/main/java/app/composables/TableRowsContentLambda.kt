/*
 * Prepares the timetable's row views and hands them to MeasuredViews.WithLargestMeasuredView along
 * with the incoming constraints. It wraps one TimetableRowLambda for each position in
 * IntRanges.range(1, columnCount). It keeps a SelectorFunction(25) that is built only when the
 * value read back is the EMPTY marker. It supplies LargestMeasuredViewLambda as the content,
 * passing in the constraints value as that class's maxWidth.
 */
package app.composables

import app.components.CollectionHelpers
import app.components.IntRanges
import app.components.MeasuredViews
import app.composition.ComposerHandle
import app.composition.ComposableLambdas
import app.composition.GroupHelpers
import app.composition.SlotMarkers
import app.map.SelectorFunction
import app.map.Timetables
import app.units.PackedConstraints
import java.util.ArrayList
import kotlin.jvm.functions.Function1
import travel.ticketless.app.activities.routeInformation.composable.components.RouteInformationTable

class TableRowsContentLambda(
    val table: Timetables,
    val tableState: eu.wewox.lazytable.d_2,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(scopeArg: Any?, constraintsArg: Any?, composerArg: Any?, flagsArg: Any?): Any? {
        val constraints = (constraintsArg as PackedConstraints).value
        val composer = composerArg as ComposerHandle
        val flags = (flagsArg as Number).toInt()
        // With mask 0x30 clear, f(constraints) adds 32 on true and 16 on false. scopeArg is never
        // read, so only the constraints feed the skip check.
        val dirty =
            if ((flags and 0x30) == 0) {
                flags or (if ((composer as androidx.compose.runtime.d_2).f(constraints)) 32 else 16)
            } else {
                flags
            }
        // Mask 0x91 keeps bits 1, 16 and 128, and 144 needs 16 and 128 set with 1 clear. For
        // example, flags 128 with f(constraints) false gives 144, and then, if D() is true, only
        // Q() runs.
        if ((dirty and 0x91) == 144 && (composer as androidx.compose.runtime.d_2).D()) {
            (composer as androidx.compose.runtime.d_2).Q()
        } else {
            val impl = composer as androidx.compose.runtime.d_2
            impl.W(-508597700)
            val table = this.table
            val range = IntRanges.range(1, RouteInformationTable.columnCount(table, impl))
            val measuredViews = ArrayList<Any?>(CollectionHelpers.collectionSizeOrDefault(range, 10))
            val iterator = range.iterator()
            while (iterator.hasMore) {
                val position = iterator.nextIndex()
                // Each position gets its own rememberLambda wrapper under the same key 1545551176,
                // built from that position and the table.
                measuredViews.add(ComposableLambdas.rememberLambda(1545551176, impl, TimetableRowLambda(position, table)))
            }
            // The selector has no change key, so it is built only when the value read back is the
            // EMPTY marker and is reused after that.
            var rememberedSelector = GroupHelpers.startGroupAndRemember(-508594312, impl, false)
            if (rememberedSelector === SlotMarkers.EMPTY) {
                rememberedSelector = SelectorFunction(25)
                impl.g0(rememberedSelector)
            }
            val selector = rememberedSelector as Function1<*, *>
            impl.q(false)
            // The constraints value becomes LargestMeasuredViewLambda's maxWidth, which feeds its
            // column sizer together with the constraints that class receives.
            MeasuredViews.WithLargestMeasuredView(
                measuredViews,
                null,
                selector,
                ComposableLambdas.rememberLambda(306313890, impl, LargestMeasuredViewLambda(table, constraints, tableState)),
                impl,
                3456,
                2,
            )
        }
        return Unit
    }
}

/*
 * Lays out the timetable as a lazy table inside a box scope and caches the pieces it passes to the
 * table call. It takes the row and column counts from the Timetables value and keeps four objects:
 * a row count, a column sizer, a row sizer and a cell-content lambda. Each one is rebuilt only
 * when the change checks on its inputs report a change or the value read back from M() is
 * SlotMarkers.EMPTY; otherwise the earlier object is reused. The constraints and maxWidth feed the
 * sizers, and the row and column counts feed LazyTableContentLambda, which creates the per-cell
 * LazyTableCellLambda.
 */
package app.composables

import app.composition.ComposerHandle
import app.composition.SlotMarkers
import app.layout.BoxLayoutScope
import app.map.Timetables
import app.table.DynamicTableSize
import app.uicore.EmptyUiModifier
import app.uicore.UiAlignments
import app.units.PackedConstraints
import kotlin.jvm.functions.Function1
import travel.ticketless.app.activities.routeInformation.composable.components.RouteInformationTable

/**
 * maxWidth receives the packed constraints value that TableRowsContentLambda was called with, and
 * tableState is passed straight through to the table call.
 */
class LargestMeasuredViewLambda(
    val table: Timetables,
    val maxWidth: Long,
    val tableState: eu.wewox.lazytable.d_2,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(scopeArg: Any?, constraintsArg: Any?, composerArg: Any?, flagsArg: Any?): Any? {
        val scope = scopeArg as BoxLayoutScope
        val constraints = (constraintsArg as PackedConstraints).value
        val composer = composerArg as ComposerHandle
        val flags = (flagsArg as Number).toInt()
        var dirty: Int
        // When neither bit 2 nor bit 4 (mask 6) is set in flags, the scope is checked here:
        // g(scope) returning true adds 4, and false adds 2.
        if ((flags and 6) == 0) {
            dirty = (if ((composer as androidx.compose.runtime.d_2).g(scope)) 4 else 2) or flags
        } else {
            dirty = flags
        }
        // The constraints get the same treatment under mask 0x30: f(constraints) adds 32 on true
        // and 16 on false.
        if ((flags and 0x30) == 0) {
            dirty = dirty or (if ((composer as androidx.compose.runtime.d_2).f(constraints)) 32 else 16)
        }
        // Mask 0x93 keeps bits 1, 2, 16 and 128, and 146 needs 2, 16 and 128 set with 1 clear. For
        // example, flags 128 with g false and f false gives 128 or 2 or 16 = 146, so if D() is
        // also true only Q() runs.
        if ((dirty and 0x93) == 146 && (composer as androidx.compose.runtime.d_2).D()) {
            (composer as androidx.compose.runtime.d_2).Q()
        } else {
            val table = this.table
            val columnCount = RouteInformationTable.columnCount(table, composer)
            val impl = composer as androidx.compose.runtime.d_2
            impl.W(978476226)
            impl.W(-465294747)
            val tableChanged = impl.g(table)
            var rememberedRowCount = impl.M()
            val empty = SlotMarkers.EMPTY
            // The row count is recomputed only when g(table) reports a change or nothing was
            // stored yet. A table with 5 rows gives 6.
            if (tableChanged || rememberedRowCount === empty) {
                // One header row plus one row per entry.
                rememberedRowCount = table.rows.size + 1
                impl.g0(rememberedRowCount)
            }
            val rowCount = (rememberedRowCount as Number).toInt()
            impl.q(false)
            impl.q(false)
            val modifier = scope.align(EmptyUiModifier.INSTANCE, UiAlignments.TopStart)
            val pinConfiguration = eu.wewox.lazytable.c_2.b(1, 1)
            impl.W(1097416593)
            // constraintsDirty keeps bits 16, 32 and 64. Only exactly 32 counts as a change,
            // whether it was set above by f(constraints) or passed in by the caller.
            val constraintsDirty = dirty and 0x70
            val constraintsChanged = constraintsDirty == 32
            // The cell count includes the header row, so 4 columns by 6 rows gives 24 cells.
            val cellCount = columnCount * rowCount
            val maxWidth = this.maxWidth
            // The column sizer depends on both the constraints and maxWidth, so a change in either
            // one rebuilds it. The row sizer below depends only on the constraints.
            val columnSizeChanged = constraintsChanged or impl.f(maxWidth)
            var rememberedColumnSize = impl.M()
            if (columnSizeChanged || rememberedColumnSize === empty) {
                rememberedColumnSize = ColumnSizeLambda(constraints, maxWidth)
                impl.g0(rememberedColumnSize)
            }
            val columnSize = rememberedColumnSize as Function1<*, *>
            impl.q(false)
            impl.W(1097426379)
            val rowSizeChanged = if (constraintsDirty == 32) 1 else 0
            var rememberedRowSize = impl.M()
            if (rowSizeChanged != 0 || rememberedRowSize === empty) {
                rememberedRowSize = RowSizeLambda(constraints)
                impl.g0(rememberedRowSize)
            }
            val rowSize = rememberedRowSize as Function1<*, *>
            impl.q(false)
            val dimensions = DynamicTableSize(columnSize, rowSize)
            impl.W(1097430756)
            // The content lambda captures all four values, so every one is checked, and a change
            // to any of them builds a new LazyTableContentLambda.
            val contentChanged =
                impl.e(cellCount) or impl.e(rowCount) or impl.i(table) or impl.e(columnCount)
            var rememberedContent = impl.M()
            if (contentChanged || rememberedContent === empty) {
                rememberedContent = LazyTableContentLambda(cellCount, rowCount, table, columnCount)
                impl.g0(rememberedContent)
            }
            val tableContent = rememberedContent as Function1<*, *>
            impl.q(false)
            eu.wewox.lazytable.b_2.a(modifier, tableState, pinConfiguration, dimensions, null, null, tableContent, impl, 0)
        }
        return Unit
    }
}

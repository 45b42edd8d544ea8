/*
 * Builds the table's cell list for the scope it receives. It wraps a LazyTableCellLambda that
 * shares rowCount, table and columnCount, then passes it to c_2.a together with cellCount and a
 * ResultMapper made from rowCount and 2.
 */
package app.composables

import app.dispatch2.ResultMapper
import app.map.Timetables
import app.table.TableContentScope
import kotlin.jvm.functions.Function1

class LazyTableContentLambda(
    val cellCount: Int,
    val rowCount: Int,
    val table: Timetables,
    val columnCount: Int,
) : Function1<Any?, Any?> {
    override fun invoke(scope: Any?): Any? {
        val tableScope = scope as TableContentScope
        val rowCount = rowCount
        val layout = ResultMapper(rowCount, 2)
        val cellLambda = LazyTableCellLambda(rowCount, table, columnCount)
        val cell = androidx.compose.runtime.internal.a_2(540922765, cellLambda, true)
        eu.wewox.lazytable.c_2.a(tableScope, cellCount, layout, cell)
        return Unit
    }
}

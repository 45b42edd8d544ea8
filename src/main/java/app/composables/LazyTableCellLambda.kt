/*
 * Draws one timetable cell from a flat cell index. The index is split into a column and a row
 * using rowCount, so the indices run down each column in turn. The cell gets the theme background,
 * a fill colour chosen by its position, border flags for the edges that are not on the table's
 * outer sides, and an alignment that differs for the header row. Its content comes from
 * RouteInformationTable.TimetableCell, which receives the same table, column and row. rowCount and
 * columnCount are the values LargestMeasuredViewLambda computed and passed on through
 * LazyTableContentLambda.
 */
package app.composables

import app.alerts.ui.ColorTokens
import app.alerts.ui.FloatResources
import app.composition.ComposerHandle
import app.graphics.ColorMath
import app.graphics.Shapes
import app.map.TimetableRow
import app.map.Timetables
import app.theme3.AppThemeLocals
import app.theme3.ThemeValues
import app.ticket.display.EdgeBorderDrawer
import app.uicore.EmptyUiModifier
import app.uicore.UiAlignments
import com.google.android.gms.internal.ads.H1_2
import kotlin.NoWhenBranchMatchedException
import travel.ticketless.app.activities.routeInformation.composable.components.RouteInformationTable

class LazyTableCellLambda(
    val rowCount: Int,
    val table: Timetables,
    val columnCount: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(indexArg: Any?, composerArg: Any?, flagsArg: Any?): Any? {
        val cellIndex = (indexArg as Number).toInt()
        val composer = composerArg as ComposerHandle
        val flags = (flagsArg as Number).toInt()
        // When mask 6 is clear in flags, e(cellIndex) decides the bits: 4 when it returns true, 2
        // otherwise.
        val dirty =
            if ((flags and 6) == 0) {
                flags or (if ((composer as androidx.compose.runtime.d_2).e(cellIndex)) 4 else 2)
            } else {
                flags
            }
        // Mask 0x13 keeps bits 1, 2 and 16, and 18 needs 2 and 16 set with 1 clear. Only then, and
        // only if D() is true, is the body replaced by Q().
        if ((dirty and 0x13) == 18 && (composer as androidx.compose.runtime.d_2).D()) {
            (composer as androidx.compose.runtime.d_2).Q()
        } else {
            val rowCount = this.rowCount
            // This is a column-major split: with rowCount 6, index 13 gives column 2 and row 1.
            // rowCount is the table's row count plus one, so it is at least 1 and the division is
            // never by zero.
            val columnIndex = cellIndex / rowCount
            val rowIndex = cellIndex % rowCount
            val emptyModifier = EmptyUiModifier.INSTANCE
            val themeLocal = AppThemeLocals.LOCAL_THEME
            val impl = composer as androidx.compose.runtime.d_2
            val background = (impl.l(themeLocal) as ThemeValues).palette.background()
            val shape = Shapes.RECTANGLE
            val backgroundModifier = androidx.compose.foundation.c_2.d(emptyModifier, background, shape)
            val timeFormatter = RouteInformationTable.TIME_FORMATTER
            impl.W(514218546)
            val table = this.table
            val cellColor: Long
            // The first column takes the row's own colour; the other columns alternate shading.
            if (columnIndex == 0) {
                impl.W(-433425788)
                // Row 0 is the header, so it takes table.headerColor. Data rows read table.rows
                // one place back, so row 1 shows entry 0.
                if (rowIndex == 0) {
                    impl.W(-983811346)
                    cellColor = ColorTokens.resolve(table.headerColor, impl)
                    impl.q(false)
                } else {
                    impl.W(-983808658)
                    cellColor = ColorTokens.resolve((table.rows.get(rowIndex - 1) as TimetableRow).color, impl)
                    impl.q(false)
                }
                impl.q(false)
            } else {
                impl.W(-433237308)
                val evenColumn: Int
                // Column 2 gets the line colour, column 3 the alternate colour, column 4 the line
                // colour again, and so on.
                if (columnIndex % 2 == 0) {
                    evenColumn = 1
                } else {
                    evenColumn = 0
                }
                if (evenColumn == 1) {
                    impl.W(-983804512)
                    val lineColor = (impl.l(themeLocal) as ThemeValues).lineColor
                    impl.W(463940193)
                    val isDark = (impl.l(themeLocal) as ThemeValues).palette.isDark()
                    // The alpha comes from one of two float resources, picked by whether the
                    // palette is dark. Both shaded branches use the same pair.
                    val alphaRes: Int
                    if (isDark) {
                        alphaRes = 2131165273
                    } else {
                        if (isDark) {
                            throw NoWhenBranchMatchedException()
                        }
                        alphaRes = 2131165272
                    }
                    cellColor = ColorMath.withAlpha(lineColor, FloatResources.floatResource(impl, alphaRes))
                    impl.q(false)
                    impl.q(false)
                } else {
                    if (evenColumn != 0) {
                        throw H1_2.m(-983806722, impl, false)
                    }
                    impl.W(-983802113)
                    val altColor = (impl.l(themeLocal) as ThemeValues).altColor
                    impl.W(-794734954)
                    val isDark = (impl.l(themeLocal) as ThemeValues).palette.isDark()
                    val alphaRes: Int
                    if (isDark) {
                        alphaRes = 2131165273
                    } else {
                        if (isDark) {
                            throw NoWhenBranchMatchedException()
                        }
                        alphaRes = 2131165272
                    }
                    cellColor = ColorMath.withAlpha(altColor, FloatResources.floatResource(impl, alphaRes))
                    impl.q(false)
                    impl.q(false)
                }
                impl.q(false)
            }
            impl.q(false)
            // The fill colour goes onto the modifier that already carries the theme background,
            // and both use the rectangle shape.
            val cellModifier = androidx.compose.foundation.c_2.d(backgroundModifier, cellColor, shape)
            val borderColor = (impl.l(themeLocal) as ThemeValues).lineColor
            // Each flag is true when the cell is not on that outer edge. With 4 columns and 6
            // rows, index 23 is column 3, row 5, so notLastColumn and notLastRow are false while
            // notFirstColumn and notFirstRow are true.
            val notFirstColumn = columnIndex != 0
            val notFirstRow = rowIndex != 0
            val notLastRow = rowIndex != rowCount - 1
            val notLastColumn = columnIndex != columnCount - 1
            val borderedModifier = androidx.compose.ui.draw.c_2.a(
                cellModifier,
                EdgeBorderDrawer(notFirstColumn, borderColor, 0.0f, notFirstRow, notLastColumn, notLastRow),
            )
            // The header row aligns its content to the start, and every other row centres it.
            val measurePolicy = androidx.compose.foundation.layout.g_2.e(
                if (rowIndex == 0) UiAlignments.CenterStart else UiAlignments.Center,
                false,
            )
            // The node setup calls run in a fixed order. P and n() are read before a0(), then
            // m(factory) or j0() runs depending on O, then the measure policy, local map, key hash
            // and modifier are passed, then the cell content, and finally q(true).
            val compositeKeyHash = impl.P
            val localMap = impl.n()
            val modifier = androidx.compose.ui.b_2.c(composer, borderedModifier)
            val factory = androidx.compose.ui.node.d_2.b
            impl.a0()
            if (impl.O) {
                impl.m(factory)
            } else {
                impl.j0()
            }
            androidx.compose.runtime.e_2.m(androidx.compose.ui.node.d_2.g, composer, measurePolicy)
            androidx.compose.runtime.e_2.m(androidx.compose.ui.node.d_2.f, composer, localMap)
            val setKeyHash = androidx.compose.ui.node.d_2.j
            // The key hash is passed on only when O is set or the value from M() differs from the
            // current hash.
            if (impl.O || impl.M() != compositeKeyHash) {
                H1_2.o(compositeKeyHash, impl, compositeKeyHash, setKeyHash)
            }
            androidx.compose.runtime.e_2.m(androidx.compose.ui.node.d_2.d, composer, modifier)
            RouteInformationTable.TimetableCell(table, columnIndex, rowIndex, composer)
            impl.q(true)
        }
        return Unit
    }
}

/*
 * Holds per-item column and row size functions; toString labels them as Dynamic.
 */
package app.table

import androidx.compose.ui.unit.Dp

data class DynamicTableSize<T>(val columnSize: (T) -> Dp, val rowSize: (T) -> Dp) {

    override fun toString(): String = "Dynamic(columnSize=$columnSize, rowSize=$rowSize)"

}

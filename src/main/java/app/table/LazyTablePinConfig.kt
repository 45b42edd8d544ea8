/*
 * Holds column and row pin predicates and a footer flag; toString says LazyTablePinConfiguration.
 */
package app.table

data class LazyTablePinConfig<T>(
    val columns: (T) -> Boolean,
    val rows: (T) -> Boolean,
    val footer: Boolean
) {

    override fun toString(): String = "LazyTablePinConfiguration(columns=$columns, rows=$rows, footer=$footer)"

}

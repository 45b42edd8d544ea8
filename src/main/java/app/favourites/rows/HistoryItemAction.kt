/*
 * Action wrapping a history row; its equality is that of the row.
 */
package app.favourites.rows

data class HistoryItemAction(val model: HistoryModelItem): LocatableBase() {
    override fun toString(): String = "HistoryItem(model=$model)"
}

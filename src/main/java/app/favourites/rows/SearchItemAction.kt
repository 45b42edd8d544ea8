/*
 * Action wrapping a search row; its equality is that of the wrapped row.
 */
package app.favourites.rows

data class SearchItemAction(val model: SearchModelItem): LocatableBase() {
    override fun toString(): String = "SearchItem(model=$model)"
}

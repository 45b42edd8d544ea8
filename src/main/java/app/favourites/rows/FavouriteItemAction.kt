/*
 * Action wrapping a favourite row; its equality follows the wrapped row's equals.
 */
package app.favourites.rows

data class FavouriteItemAction(val model: FavouriteModelItem): LocatableBase() {
    override fun toString(): String = "FavouriteItem(model=$model)"
}

/*
 * Action wrapping a transit stop row; it is equal exactly when the wrapped rows are equal.
 */
package app.favourites.rows

data class TransitStopItemAction(val model: TransitStopItem): LocatableBase() {
    override fun toString(): String = "TransitStopItem(model=$model)"
}

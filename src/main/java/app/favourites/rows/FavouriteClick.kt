package app.favourites.rows

/**
 * A tap on the end icon (the outline heart that saves the place) of a history row; model is the
 * item the row was last bound to.
 */
data class FavouriteClick(val click: Unit, val model: LocatableItem) : LocatableBase()

package app.favourites.rows

import io.reactivex.rxjava3.functions.Function

/**
 * Every click on the edit-saved-places button maps to this one object, which the click stream's
 * consumers take as the edit-saved-places action.
 */
object ButtonClickMapper : LocatableBase(), Function<Unit, LocatableBase> {
    override fun apply(it: Unit): LocatableBase = this

    override fun toString(): String = "EditSavedPlaces"
}

/*
 * Maps every UnitValue emission to the TokenRemovalHandler object, ignoring the value.
 */
package app.favourites.rows

import app.events.UnitValue
import io.reactivex.rxjava3.functions.Function

object ItemClickMapper : Function<UnitValue, Any> {
    override fun apply(it: UnitValue) = TokenRemovalHandler
}

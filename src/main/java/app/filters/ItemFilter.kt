package app.filters

import app.infopanel.LocationItem
import io.reactivex.rxjava3.functions.Predicate

/**
 * The vehicle details view model's filters of the info panel's items (kinds 7 and 8, [target] the
 * view model): only a selected location passes, as the mappers after them read LocationItems.
 */
class ItemFilter(val kind: Int, val target: Any?) : Predicate<Any> {
    override fun test(item: Any): Boolean = item is LocationItem
}

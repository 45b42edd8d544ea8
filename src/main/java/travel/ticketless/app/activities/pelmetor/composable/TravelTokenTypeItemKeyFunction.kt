/*
 * Turns an (index, item) key function into an index-only one by looking each index up in types.
 */
package travel.ticketless.app.activities.pelmetor.composable

import app.pelmetor.ui.TravelTokenTypeItem

class TravelTokenTypeItemKeyFunction(
    private val key: (Int, TravelTokenTypeItem) -> Any,
    private val types: List<TravelTokenTypeItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, types[index])
}

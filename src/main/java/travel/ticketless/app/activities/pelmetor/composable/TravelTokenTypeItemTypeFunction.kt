package travel.ticketless.app.activities.pelmetor.composable

import app.pelmetor.ui.TravelTokenTypeItem

/**
 * Content-type lookup for a lazy list; an out-of-range index still throws.
 */
class TravelTokenTypeItemTypeFunction(private val types: List<TravelTokenTypeItem>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        types[index]
        // All items share the same content type.
        return null
    }
}

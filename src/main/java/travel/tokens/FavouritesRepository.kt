package travel.tokens

import co.zenbevo.android.lib.travel_tokens.model.TravelTokenModel

/**
 * The order of the travel token list (TravelTokenOperators 5 and 7 sort the fetched and the
 * changed list with it): by the tokens' order, tokens without one first.
 */
class FavouritesRepository(val kind: Int) : Comparator<TravelTokenModel> {
    override fun compare(a: TravelTokenModel, b: TravelTokenModel): Int = compareValues(a.order, b.order)
}

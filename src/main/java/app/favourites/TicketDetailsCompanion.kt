package app.favourites

import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel

/**
 * Orders favourite items by their sort order, lowest first; items without an order go last.
 * Kind 1 is the order FavouritesManager.getFavouriteTransitStops returns its stops in.
 */
internal class TicketDetailsCompanion(private val kind: Int) : Comparator<FavouriteItemModel> {

    override fun compare(a: FavouriteItemModel, b: FavouriteItemModel): Int =
        compareValues(a.sortOrder ?: Int.MAX_VALUE, b.sortOrder ?: Int.MAX_VALUE)
}

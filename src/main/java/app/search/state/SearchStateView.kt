package app.search.state

import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel

/** The main screen's navigation for search and saved items. */
interface SearchStateView {
    fun onFavouriteSelected(favourite: FavouriteItemModel)

    fun openManageFavourites()

    fun openItemList(items: ArrayList<*>, extraItems: List<*>, enabled: Boolean)
}

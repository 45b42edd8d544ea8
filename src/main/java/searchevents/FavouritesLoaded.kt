package searchevents

import co.zenbevo.android.lib.search_api.impl.model.SearchItemModel

/** The favourite stations were read, as search items. */
data class FavouritesLoaded(val favourites: List<SearchItemModel>) : SearchEvent

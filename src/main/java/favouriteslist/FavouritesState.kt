package favouriteslist

import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel

/** The favourites being edited: each entry is as stored, or edited and not yet saved. */
class FavouritesState(val entries: List<Any>)

class StoredEntry(val favourite: FavouriteItemModel)

class EditedEntry(val favourite: FavouriteItemModel)

package app.favourites.manage

/** The manage-favourites list as its screen sees it: the rows shown now. */
interface FavouritesAdapterContract {
    val currentList: List<ListItem>
}

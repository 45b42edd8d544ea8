package favouritesmodel

/** A Favourite row with the FavouriteLocation row of its itemId, if there is one. */
data class FavouriteWithLocation(
    val favourite: FavouriteModelRoom,
    val location: FavouriteLocationModelRoom?,
)

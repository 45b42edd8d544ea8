package favouritesmodel

/** A row of the favourites store's FavouriteLocation table: the location behind a location favourite (its itemId). */
data class FavouriteLocationModelRoom(
    val locationId: String,
    val latitude: Double,
    val longitude: Double,
)

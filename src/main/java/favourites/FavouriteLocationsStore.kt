package favourites

/**
 * The local store of the user's favourite locations (the Room database implements it).
 */
interface FavouriteLocationsStore

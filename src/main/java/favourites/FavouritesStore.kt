package favourites

/**
 * The local store of the user's favourites (the Room database implements it).
 */
interface FavouritesStore

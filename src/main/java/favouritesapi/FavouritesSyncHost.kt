package favouritesapi

/**
 * The favourites manager in its role of starting and reporting favourites syncs, as app.favourites.FavouritesManager
 * declares it; nothing calls a member through this type.
 */
interface FavouritesSyncHost

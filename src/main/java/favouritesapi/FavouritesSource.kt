package favouritesapi

/**
 * The favourites source, as app.di.definitions.ModuleLambda binds it: the favourites module's RemoteFavouritesSource is also registered under this
 * type, so a lookup of FavouritesSource gets that singleton.
 */
interface FavouritesSource

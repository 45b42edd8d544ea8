package app.favourites

/**
 * The transit source that FavouritesManager is built with (its transitSources); nothing calls a member through this
 * type, the favourite stops are read through FavouritesSync's transit store.
 */
interface TransitSourceProvider

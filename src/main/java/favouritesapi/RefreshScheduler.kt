package favouritesapi

/**
 * The favourites refresh scheduler, as FavouritesManager holds it: app.favourites.FavouritesSyncWorker
 * is the one that schedules and cancels the periodic and one-off favourites refresh work.
 */
interface RefreshScheduler

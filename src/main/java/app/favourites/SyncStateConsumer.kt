package app.favourites

/**
 * The steps of FavouritesManager.observeSyncState, chosen by kind (SyncLogConsumer): 1 logs a failed sync, 2 marks
 * the sync as running when it is subscribed, 3 marks it as finished and logs the outcome, 4 marks it as finished on
 * an error.
 */
internal typealias SyncStateConsumer = SyncLogConsumer

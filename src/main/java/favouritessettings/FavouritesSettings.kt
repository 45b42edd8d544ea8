package favouritessettings

/**
 * The settings of the favourites API, as app.di.definitions.ModuleLambda registers them: a single
 * under this type whose definition (app.di.definitions.SingleDefinition) hands over the client
 * config.
 */
interface FavouritesSettings {
    /** How long app-state changes must settle before they start a favourites sync, in seconds. */
    fun syncDebounceSeconds(): Long

    /** The period of the background favourites refresh (app.favourites.FavouritesSyncWorker's repeat interval). */
    fun refreshInterval(): Long

    /**
     * Whether favourites sync while the app is in the foreground (the app-state timer and a one-off refresh at
     * sign-in) instead of by periodic background work.
     */
    fun isForegroundSyncEnabled(): Boolean

    /** The period of the foreground favourites sync timer, in seconds. */
    fun syncIntervalSeconds(): Int

    /** Whether the first sync keeps the local home and work favourites beside the server's list instead of replacing them. */
    fun shouldMergeLocalFavourites(): Boolean
}

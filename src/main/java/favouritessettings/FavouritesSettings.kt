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
}

package favouritessettings

/**
 * The settings of the favourites API, as app.di.definitions.ModuleLambda registers them: a single
 * under this type whose definition (app.di.definitions.SingleDefinition) hands over the client
 * config.
 */
interface FavouritesSettings

package tripsapi

/**
 * The trips module's service settings, as app.di.definitions.ModuleLambda registers them: a single
 * under this type whose definition (app.di.definitions.SingleDefinition 19) hands over the app's
 * own build configuration.
 */
interface TripsService

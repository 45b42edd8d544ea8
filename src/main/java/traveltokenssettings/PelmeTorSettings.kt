package traveltokenssettings

/**
 * The settings of the travel tokens (pelmeTor) API, as app.di.definitions.ModuleLambda registers them: a single
 * under this type whose definition (app.di.definitions.SingleDefinition) hands over the client
 * config.
 */
interface PelmeTorSettings

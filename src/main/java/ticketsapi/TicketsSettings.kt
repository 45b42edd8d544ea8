package ticketsapi

/**
 * The settings of the tickets API, as app.di.definitions.ModuleLambda registers them: a single
 * under this type whose definition (app.di.definitions.SingleDefinition) hands over the client
 * config.
 */
interface TicketsSettings

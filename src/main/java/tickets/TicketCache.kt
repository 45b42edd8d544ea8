package tickets

/**
 * A further type the link opener (app.datasource.TicketRepositoryImpl) is resolvable as
 * (app.di.modules2.FeatureModuleFactory); nothing calls a member.
 */
interface TicketCache

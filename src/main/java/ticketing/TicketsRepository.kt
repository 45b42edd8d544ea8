package ticketing

/**
 * The key the agencies module (app.di.modules2.FeatureModuleFactory) registers its config-backed
 * definition under; the ticket validation view model takes it and calls nothing on it.
 */
interface TicketsRepository

package arrivals

/**
 * The arrivals panel's role in the main activity scope (app.di3.ModuleLambda registers it as a
 * scoped key); nothing calls a member through this type.
 */
interface ArrivalsRepository

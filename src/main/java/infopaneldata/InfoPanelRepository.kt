package infopaneldata

/**
 * The info panel's scoped repository in the main activity scope (app.di3.ModuleLambda); nothing
 * calls a member of it.
 */
class InfoPanelRepository : stops.StopsStore

package infopanel

/**
 * The info panel's scoped interactor in the main activity scope (app.di3.ModuleLambda); nothing
 * calls a member of it.
 */
class InfoPanelInteractor : stops.StopSelector

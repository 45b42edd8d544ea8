package stops

/**
 * The role the info panel's scoped interactor (infopanel.InfoPanelInteractor) is also registered
 * under in the main activity scope (app.main.ModuleDefinitions kind 22); nothing calls a member
 * through this type.
 */
interface StopSelector

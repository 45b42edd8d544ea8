package stops

/**
 * The role the info panel's scoped repository (infopaneldata.InfoPanelRepository) is also
 * registered under in the main activity scope (app.main.ModuleDefinitions kind 21); nothing calls
 * a member through this type.
 */
interface StopsStore

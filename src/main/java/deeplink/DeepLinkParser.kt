package deeplink

/**
 * The role the journey planner's scoped repository (lanveno.LanveNoRepository) is also registered
 * under in the main activity scope (app.main.ModuleDefinitions kind 0); nothing calls a member
 * through this type.
 */
interface DeepLinkParser

package deeplink

/**
 * The role the journey planner's scoped repository (lanveno.LanveNoRepository) is also registered
 * under in the main activity scope (app.main.ModuleDefinitions kind 0): the journey planner's view
 * model asks for it as its tickets.TicketStore.
 */
typealias DeepLinkParser = tickets.TicketStore

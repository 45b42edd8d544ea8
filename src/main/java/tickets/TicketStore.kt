package tickets

/**
 * The repository the journey planner's view model (app.lanveno.JourneyPanelViewModel) is built
 * with from the main activity's scope: lanveno.LanveNoRepository, its history of planned places.
 */
interface TicketStore

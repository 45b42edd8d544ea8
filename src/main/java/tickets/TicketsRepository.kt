package tickets

import app.di.definitions.RouteRepository
import app.contracts.ArrivalSettings

/**
 * The wallet's tickets as the ticket list follows them: the ticket repository ([ticketSource]) and
 * the stores that keep the last used ticket (app.handlers.ActionHandler kind 12 merges the two).
 */
class TicketsRepository(val ticketSource: RouteRepository, val storeManager: ArrivalSettings)

package Gn

import app.di.definitions.RouteRepository
import navigation.Navigator
import java.time.Clock
import sync.SyncService
import ticketrules.TicketRules

/**
 * What the ticket features share, as the top-level module builds it (travel.ticketless.app.SingleDefinition4,
 * app.dispatch4.SwitchLambda switch2) and binds it as [SyncService] (app.di.ModuleDsl case 4): the ticket
 * repository, the clock, the ticket rules and the screen navigator, in the order the definition resolves them.
 */
class TicketDependencies(
    val routeRepository: RouteRepository,
    val clock: Clock,
    val ticketRules: TicketRules,
    val navigator: Navigator,
) : SyncService

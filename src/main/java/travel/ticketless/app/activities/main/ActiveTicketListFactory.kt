/*
 * Builds an ActiveTicketListFragment from three dependencies resolved in the Koin scope, ignores
 * the ParametersHolder, and constructs a new fragment on each invoke.
 */
package travel.ticketless.app.activities.main

import app.recycler.TicketAdapter
import productlist.nav.TicketsViewModel
import travel.ticketless.app.usecase.ticketingType.TicketingTypeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.main.tickets.wallet.ticketList.active.ActiveTicketListFragment

class ActiveTicketListFactory : Function2<Scope, ParametersHolder, ActiveTicketListFragment> {
    override fun invoke(scope: Scope, it: ParametersHolder): ActiveTicketListFragment {
        // Each get resolves by the declared type, so the type annotation, not the variable name,
        // picks the definition.
        val adapter: TicketAdapter = scope.get()
        val filter: TicketsViewModel = scope.get()
        val service: TicketingTypeUseCase = scope.get()
        return ActiveTicketListFragment(adapter, filter, service)
    }
}

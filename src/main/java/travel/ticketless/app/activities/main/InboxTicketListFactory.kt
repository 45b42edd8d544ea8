/*
 * Creates an InboxTicketListFragment whose only dependency, a TicketListAdapter, is looked up in
 * the Koin scope; call-site parameters are ignored and a new fragment is returned per call.
 */
package travel.ticketless.app.activities.main

import ticketlist.adapters.TicketListAdapter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.main.tickets.wallet.ticketList.inbox.InboxTicketListFragment

class InboxTicketListFactory : Function2<Scope, ParametersHolder, InboxTicketListFragment> {
    override fun invoke(scope: Scope, it: ParametersHolder): InboxTicketListFragment {
        val adapter: TicketListAdapter = scope.get()
        return InboxTicketListFragment(adapter)
    }
}

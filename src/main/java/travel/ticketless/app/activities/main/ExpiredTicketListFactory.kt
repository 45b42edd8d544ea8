/*
 * Creates a new ExpiredTicketListFragment on every invoke, pulling a TicketAdapter and the
 * WalletState from the Koin scope; the ParametersHolder is unused.
 */
package travel.ticketless.app.activities.main

import walletdata.WalletState
import app.wallet.tickets.TicketAdapter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.main.tickets.wallet.ticketList.expired.ExpiredTicketListFragment

class ExpiredTicketListFactory : Function2<Scope, ParametersHolder, ExpiredTicketListFragment> {
    override fun invoke(scope: Scope, it: ParametersHolder): ExpiredTicketListFragment {
        // This TicketAdapter comes from app.wallet.tickets, not the app.recycler one used for
        // active tickets.
        val adapter: TicketAdapter = scope.get()
        val state: WalletState = scope.get()
        return ExpiredTicketListFragment(adapter, state)
    }
}

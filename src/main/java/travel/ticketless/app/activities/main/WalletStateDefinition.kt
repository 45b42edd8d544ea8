/*
 * Supplies a newly constructed WalletTicketPage with no dependencies on each invoke; neither the
 * scope nor the ParametersHolder is read.
 */
package travel.ticketless.app.activities.main

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.tickets3.WalletTicketPage

class WalletStateDefinition : Function2<Scope, ParametersHolder, WalletTicketPage> {
    override fun invoke(scope: Scope, parameterDefinition: ParametersHolder): WalletTicketPage {
        return WalletTicketPage()
    }
}

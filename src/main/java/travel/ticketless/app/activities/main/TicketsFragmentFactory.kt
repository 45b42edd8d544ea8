/*
 * Constructs a TicketsFragment from the AppConfig and ScreenRoutes held in the Koin scope,
 * ignoring the ParametersHolder.
 */
package travel.ticketless.app.activities.main

import app.viewmodel2.AppConfig
import app.nav.destinations.ScreenRoutes
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.main.tickets.TicketsFragment

class TicketsFragmentFactory : Function2<Scope, ParametersHolder, TicketsFragment> {
    override fun invoke(scope: Scope, it: ParametersHolder): TicketsFragment {
        // This is resolved by the AppConfig type, and the variable name does not affect the
        // lookup.
        val assistService: AppConfig = scope.get()
        val routes: ScreenRoutes = scope.get()
        return TicketsFragment(assistService, routes)
    }
}

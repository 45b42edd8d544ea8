/*
 * Builds a WalletFragment from ticket actions, the main-activity dependency holder, a Clock, app
 * settings and screen routes, all resolved from the Koin scope; the ParametersHolder goes unused.
 */
package travel.ticketless.app.activities.main

import app.nav.destinations.ScreenRoutes
import app.settings.AppSettingsProvider
import app.tickets3.WalletTicketActions
import app.main.MainActivityDependencies
import java.time.Clock
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.main.tickets.wallet.WalletFragment

class WalletFragmentFactory : Function2<Scope, ParametersHolder, WalletFragment> {
    override fun invoke(scope: Scope, it: ParametersHolder): WalletFragment {
        val ticketActions: WalletTicketActions = scope.get()
        // The value typed MainActivityDependencies is named ticketListState, and the lookup
        // follows its type.
        val ticketListState: MainActivityDependencies = scope.get()
        val clock: Clock = scope.get()
        val appSettings: AppSettingsProvider = scope.get()
        val screenRoutes: ScreenRoutes = scope.get()
        return WalletFragment(ticketActions, ticketListState, clock, appSettings, screenRoutes)
    }
}

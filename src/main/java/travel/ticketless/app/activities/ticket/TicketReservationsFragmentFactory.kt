/*
 * Makes a TicketReservationsFragment from the scope's ReservationAdapter and AppSettingsProvider,
 * leaving the definition parameters unused.
 */
package travel.ticketless.app.activities.ticket

import definitions.DefaultFactory
import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import app.settings.AppSettingsProvider
import app.reservations.ui.ReservationAdapter
import travel.ticketless.app.activities.ticket.ticketDisplay.reservations.TicketReservationsFragment

internal class TicketReservationsFragmentFactory : DefaultFactory {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any {
        // The variable named constructor holds the resolved ReservationAdapter instance; the
        // scope's definition for that adapter decides whether it is shared or built anew.
        val constructor = scope.get<ReservationAdapter>()
        val settingsProvider = scope.get<AppSettingsProvider>()
        return TicketReservationsFragment(constructor, settingsProvider)
    }
}

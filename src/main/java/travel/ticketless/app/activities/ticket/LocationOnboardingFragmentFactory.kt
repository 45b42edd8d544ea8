/*
 * Creates a LocationOnboardingFragment from the AppSettingsProvider and TicketRepository found in
 * the given scope, ignoring the definition parameters.
 */
package travel.ticketless.app.activities.ticket

import definitions.DefaultFactory
import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import app.settings.AppSettingsProvider
import tickets.TicketRepository
import travel.ticketless.app.activities.ticket.onboarding.LocationOnboardingFragment

internal class LocationOnboardingFragmentFactory : DefaultFactory {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any {
        // Both lookups run before construction, so a missing binding makes invoke throw here
        // rather than inside the fragment.
        val settingsProvider = scope.get<AppSettingsProvider>()
        val ticketRepository = scope.get<TicketRepository>()
        return LocationOnboardingFragment(settingsProvider, ticketRepository)
    }
}

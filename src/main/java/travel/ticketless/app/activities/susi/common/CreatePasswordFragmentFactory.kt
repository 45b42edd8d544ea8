/*
 * Builds a CreatePasswordFragment for Koin from four values taken out of the scope: the navigation
 * owner, the current SusiScreen, settings and the ticket repository.
 */
package travel.ticketless.app.activities.susi.common

import parameters.DefinitionParameters
import susi.SusiNavigationOwner
import app.auth2.SusiScreen
import app.settings.AppSettingsProvider
import tickets.TicketRepository
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.susi.common.createPassword.CreatePasswordFragment

// Koin definition that builds the create-password fragment from scoped dependencies.
internal class CreatePasswordFragmentFactory : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(fragment: Scope, params: DefinitionParameters): Any {
        val passwordNavigation = fragment.get<SusiNavigationOwner>()
        val susiScreen = fragment.get<SusiScreen>()
        val appSettings = fragment.get<AppSettingsProvider>()
        val ticketRepository = fragment.get<TicketRepository>()
        // Arguments are positional, so their order must match CreatePasswordFragment's
        // constructor: navigation owner, screen, settings, then repository.
        return CreatePasswordFragment(
            passwordNavigation,
            susiScreen,
            appSettings,
            ticketRepository
        )
    }
}

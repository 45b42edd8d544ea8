package travel.ticketless.app.activities.susi.common

import parameters.DefinitionParameters
import app.auth2.SignInCoordinator
import app.reserve2.ErrorMapper
import app.settings.AppSettingsProvider
import tickets.TicketRepository
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.susi.common.signIn.SignInFragment

// Koin definition that builds the sign-in fragment from scoped dependencies.
internal class SignInFragmentFactory : Function2<Scope, DefinitionParameters, Any?> {
    /**
     * params is unused; the fragment receives only these four values.
     */
    override fun invoke(fragment: Scope, params: DefinitionParameters): Any {
        val signInCoordinator = fragment.get<SignInCoordinator>()
        val errorMapper = fragment.get<ErrorMapper>()
        val appSettings = fragment.get<AppSettingsProvider>()
        val ticketRepository = fragment.get<TicketRepository>()
        // Positional arguments must follow SignInFragment's constructor order: coordinator, error
        // mapper, settings, then repository.
        return SignInFragment(
            signInCoordinator,
            errorMapper,
            appSettings,
            ticketRepository
        )
    }
}

package travel.ticketless.app.activities.susi.common

import parameters.DefinitionParameters
import app.auth2.SusiNavigation
import email.EmailNavigator
import org.koin.core.scope.Scope

// Koin scoped definition wrapping the shared navigation for the sign-in screen.
internal class SignInEmailNavigatorFactory : Function2<Scope, DefinitionParameters, Any?> {
    /**
     * params is unused, so values passed at injection time have no effect.
     */
    override fun invoke(scoped: Scope, params: DefinitionParameters): Any {
        val susiNavigation = scoped.get<SusiNavigation>()
        // Each call wraps the navigation in a new EmailNavigator.
        return EmailNavigator(susiNavigation)
    }
}

package travel.ticketless.app.activities.susi.common

import parameters.DefinitionParameters
import app.auth2.SusiNavigation
import app.forgotpassword.ForwardingHandler
import org.koin.core.scope.Scope

// Koin scoped definition wrapping the shared navigation for the forgot-password screen.
internal class ForgotPasswordHandlerFactory : Function2<Scope, DefinitionParameters, Any?> {
    /**
     * params is unused; each call builds a new handler.
     */
    override fun invoke(scoped: Scope, params: DefinitionParameters): Any {
        val susiNavigation = scoped.get<SusiNavigation>()
        // Wraps the same SusiNavigation type used by the account and sign-in factories.
        return ForwardingHandler(susiNavigation)
    }
}

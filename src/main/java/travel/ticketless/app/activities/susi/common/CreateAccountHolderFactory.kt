package travel.ticketless.app.activities.susi.common

import parameters.DefinitionParameters
import app.auth2.SusiNavigation
import org.koin.core.scope.Scope
import createaccount.CreateAccountCoordinatorImpl

// Koin scoped definition wrapping the shared navigation for the create-account screen.
internal class CreateAccountHolderFactory : Function2<Scope, DefinitionParameters, Any?> {
    /**
     * params is unused, so values passed at injection time have no effect.
     */
    override fun invoke(scoped: Scope, params: DefinitionParameters): Any {
        val susiNavigation = scoped.get<SusiNavigation>()
        // Each call constructs a new holder around the navigation.
        return CreateAccountCoordinatorImpl(susiNavigation)
    }
}

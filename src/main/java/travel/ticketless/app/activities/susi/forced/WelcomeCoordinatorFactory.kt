package travel.ticketless.app.activities.susi.forced

import app.parameters.DefinitionParameters
import app.di3.SusiNavigation
import app.welcome.WelcomeCoordinator
import org.koin.core.scope.Scope

// Factory for WelcomeCoordinator
class WelcomeCoordinatorFactory : (Scope, DefinitionParameters) -> WelcomeCoordinator {
    /**
     * Navigation goes through the scope's SusiNavigation binding.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): WelcomeCoordinator = WelcomeCoordinator(
        navigation = p1.get<SusiNavigation>()
    )
}

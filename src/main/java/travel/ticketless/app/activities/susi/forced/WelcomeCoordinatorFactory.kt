/*
 * Builds a WelcomeInteractor wired to the scope's SusiNavigation and ignores the parameters.
 * EmailVerificationCoordinator takes the same type, so both screens navigate through it.
 */
package travel.ticketless.app.activities.susi.forced

import app.parameters.DefinitionParameters
import app.auth2.SusiNavigation
import welcome.WelcomeInteractor
import org.koin.core.scope.Scope

// Factory for WelcomeInteractor
class WelcomeCoordinatorFactory : (Scope, DefinitionParameters) -> WelcomeInteractor {
    override fun invoke(p1: Scope, p2: DefinitionParameters): WelcomeInteractor = WelcomeInteractor(
        navigation = p1.get<SusiNavigation>()
    )
}

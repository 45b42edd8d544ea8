/*
 * Builds an EmailVerificationCoordinator from the Koin scope's SusiNavigation and AccountProvider
 * bindings, and never reads the definition parameters.
 */
package travel.ticketless.app.activities.susi.forced

import app.parameters.DefinitionParameters
import app.emailverification.EmailVerificationCoordinator
import app.auth2.SusiNavigation
import account.AccountProvider
import org.koin.core.scope.Scope

// Factory for EmailVerificationCoordinator
class EmailVerificationCoordinatorFactory : (Scope, DefinitionParameters) -> EmailVerificationCoordinator {
    /**
     * Koin's get throws if the scope has no binding for the type, so both types must be
     * registered.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): EmailVerificationCoordinator = EmailVerificationCoordinator(
        navigation = p1.get<SusiNavigation>(),
        accountProvider = p1.get<AccountProvider>()
    )
}

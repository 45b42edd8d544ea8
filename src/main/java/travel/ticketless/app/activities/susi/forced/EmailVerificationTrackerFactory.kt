/*
 * Builds a new EmailVerificationTracker on each call, takes nothing from the scope and ignores the
 * parameters.
 */
package travel.ticketless.app.activities.susi.forced

import app.parameters.DefinitionParameters
import app.emailverification.EmailVerificationTracker
import org.koin.core.scope.Scope

// Factory for EmailVerificationTracker
class EmailVerificationTrackerFactory : (Scope, DefinitionParameters) -> EmailVerificationTracker {
    override fun invoke(p1: Scope, p2: DefinitionParameters): EmailVerificationTracker = EmailVerificationTracker()
}

/*
 * Creates a new CameraOnboardingFragment per call; neither the scope nor the definition parameters
 * are consulted, because its constructor takes nothing.
 */
package travel.ticketless.app.activities.ticket

import definitions.DefaultFactory
import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import travel.ticketless.app.activities.ticket.onboarding.CameraOnboardingFragment

internal class CameraOnboardingFragmentFactory : DefaultFactory {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any {
        return CameraOnboardingFragment()
    }
}

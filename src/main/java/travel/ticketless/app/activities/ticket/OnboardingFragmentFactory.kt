package travel.ticketless.app.activities.ticket

import definitions.DefaultFactory
import app.nav.destinations.ScreenRoutes
import location.LocationManager
import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import analytics.events.AnalyticsTracker as OnboardingTracker
import travel.ticketless.app.activities.ticket.onboarding.OnboardingFragment

/**
 * Wires ScreenRoutes, LocationManager and OnboardingTracker from the scope in constructor order;
 * definition parameters are unused and a new fragment is returned per call.
 */
internal class OnboardingFragmentFactory : DefaultFactory {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any {
        val screenRoutes = scope.get<ScreenRoutes>()
        val locationManager = scope.get<LocationManager>()
        val onboardingTracker = scope.get<OnboardingTracker>()
        return OnboardingFragment(screenRoutes, locationManager, onboardingTracker)
    }
}

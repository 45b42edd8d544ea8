package onboarding

import app.nav.destinations.Welcome
import constraints.ConstraintTracker

/** The onboarding displays by the screen that checks for them. */
object OnboardingStep {
    /** The welcome shown over the home screen on first use. */
    @JvmField
    val MAIN: ConstraintTracker = Welcome.INSTANCE
}

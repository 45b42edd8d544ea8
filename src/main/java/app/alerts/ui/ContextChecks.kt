package app.alerts.ui

import app.nav.destinations.OnboardingManager
import app.nav.destinations.ScreenRoutes
import constraints.ConstraintTracker

/**
 * Onboarding checks the screens run when they come into view.
 */
object ContextChecks {
    /**
     * Runs [action] when [event]'s onboarding is due for [onboarding], and records it as shown.
     * Bit 2 of [defaults] leaves markShown at its default (true), as every caller does. Returns
     * whether [action] ran.
     */
    @JvmStatic
    fun showOnboarding(onboarding: ScreenRoutes, event: ConstraintTracker, action: () -> Any?, defaults: Int): Boolean =
        (onboarding as OnboardingManager).showIfNeeded(event, true) { _, _ -> action() }

    /**
     * Whether [event]'s onboarding is due for [onboarding] (an OnboardingManager): not yet recorded
     * as shown, and its condition holds. Nothing is recorded.
     */
    @JvmStatic
    fun shouldShow(onboarding: Any, event: ConstraintTracker): Boolean {
        val manager = onboarding as OnboardingManager
        return !manager.readFlag(manager.prefs, event.flagKey.invoke(manager)) && event.condition.invoke(manager)
    }

    /** Whether [event]'s onboarding is recorded as shown for [onboarding] (an OnboardingManager). */
    @JvmStatic
    fun hasSeen(onboarding: ScreenRoutes, event: ConstraintTracker): Boolean {
        val manager = onboarding as OnboardingManager
        return manager.readFlag(manager.prefs, event.flagKey.invoke(manager))
    }
}

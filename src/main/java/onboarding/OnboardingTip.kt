package onboarding

import app.nav.destinations.OnboardingManager
import constraints.ConstraintTracker
import travel.ticketless.app.R

/** The onboarding tips a screen shows once; [tracker] keeps the flag and gives the title and message. */
enum class OnboardingTip(val tracker: ConstraintTracker) {
    /** Shown with the map's search suggestions the first time they appear. */
    SEARCH_SUGGESTIONS(
        object : ConstraintTracker(
            { "search_suggestions" },
            { true },
            { (it as OnboardingManager).context.getString(R.string.onboarding_search_suggestions_title) },
            { (it as OnboardingManager).context.getString(R.string.onboarding_search_suggestions_message) },
            { emptyList() },
        ) {}
    ),
}

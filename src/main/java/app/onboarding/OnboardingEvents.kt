package app.onboarding

/** What a press of the ticket onboarding's button stands for. */
sealed interface OnboardingEvent

object NextPressed : OnboardingEvent

object PreviousPressed : OnboardingEvent

/** The page stream's moves: on to the next page, or back to the previous one. */
object ShowNextPage

object ShowPreviousPage

/** A permission prompt of the onboarding was answered; the page moves on. */
enum class PageEvent { Default }

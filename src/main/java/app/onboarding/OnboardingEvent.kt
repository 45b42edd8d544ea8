package app.onboarding

/** What the onboarding screen's buttons report (app.dispatch2.DispatchConsumer case 21 turns them into page moves). */
sealed class OnboardingEvent

object NextPressed : OnboardingEvent()

object PreviousPressed : OnboardingEvent()

/** Page moves the onboarding screen's page subject carries. */
object ShowNextPage

object ShowPreviousPage

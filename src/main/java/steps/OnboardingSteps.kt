package steps

/** The location page of the ticket onboarding (OnboardingFragment's page stream). */
object LocationStep

/** The camera page of the ticket onboarding. */
object CameraStep

/** The end of the ticket onboarding: the ticket is shown. */
object FinishStep

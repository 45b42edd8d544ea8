package app.billing

/** The email verification prompt's states (ResentPrompt: the verification email was sent again). */
abstract class PromptState : EmailVerificationState()

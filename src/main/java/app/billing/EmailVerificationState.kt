package app.billing

/**
 * Where the check of the user's email address stands, as the purchase flow shows it.
 */
sealed class EmailVerificationState

object Checking : EmailVerificationState()

object Resending : EmailVerificationState()

object Verified : EmailVerificationState()

object VerificationFailed : EmailVerificationState()

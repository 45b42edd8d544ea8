package app.auth2

/**
 * Navigation out of the forgot-password screen.
 */
interface ForgotPasswordCoordinator {
    /** The reset email was sent: back to the sign-in screen. */
    fun onPasswordResetComplete()
}

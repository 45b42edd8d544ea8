package app.auth2

/**
 * Navigation out of the sign-in screen.
 */
interface SignInCoordinator {
    /** Opens the forgot-password screen with [emailAddress] filled in. */
    fun openEmail(emailAddress: String?)

    fun forgotPassword(emailAddress: String) = openEmail(emailAddress)

    /** Leaves the sign-in flow once the user signed in ([verified]: the account's e-mail is verified). */
    fun onSignedIn(verified: Boolean)
}

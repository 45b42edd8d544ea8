package user

import java.time.ZonedDateTime

/**
 * The signed-in user's session as the sign-in state carries it: whether the user is signed in,
 * when the session was last refreshed, whether that refresh succeeded and whether the user's
 * email address is verified.
 */
data class UserInfo(
    val signedIn: Boolean,
    val lastRefreshed: ZonedDateTime,
    val refreshSucceeded: Boolean,
    val emailVerified: Boolean,
) {
    fun isSuccess(): Boolean = refreshSucceeded

    // The same values under the names the splash screen reads them by.
    val notificationRequestTime: ZonedDateTime get() = lastRefreshed

    fun hasPendingSignIn(): Boolean = signedIn

    fun isSignedIn(): Boolean = signedIn

    val isClientPaymentEnabled: Boolean get() = emailVerified
}

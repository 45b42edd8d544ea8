package user

import java.time.ZonedDateTime

/**
 * The signed-in user's session as the sign-in state carries it: whether the user is signed in,
 * when the session was last refreshed and whether that refresh succeeded.
 */
data class UserInfo(
    val signedIn: Boolean,
    val lastRefreshed: ZonedDateTime,
    val refreshSucceeded: Boolean,
) {
    fun isSuccess(): Boolean = refreshSucceeded
}

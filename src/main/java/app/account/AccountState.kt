package app.account

/**
 * The account's session state as the sync jobs see it.
 */
interface AccountState {
    fun isSignedIn(): Boolean
}

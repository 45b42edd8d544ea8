package authconfig

/**
 * The OAuth client credentials the app signs in with.
 */
interface AuthSettings {
    fun clientId(): String

    fun clientSecret(): String
}

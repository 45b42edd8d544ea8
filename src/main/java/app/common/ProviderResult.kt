package app.common

/**
 * What a sign-in provider returned ([response]'s token, sent under [tokenKey] with
 * [extraParameters]) and the client settings the token is exchanged under.
 */
class ProviderResult(
    val response: Response,
    val tokenKey: String,
    val extraParameters: Map<String, String>,
    val clientId: String,
    val clientSecret: String,
    val redirectUri: String,
    val scope: String,
) {
    /** The provider's answer: its token. */
    class Response(val token: String)
}

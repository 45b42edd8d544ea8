// The API stand-in's auth API (app.auth.TokenApi at ApiConfig.authApiUrl): the OAuth token endpoint's password and
// refresh grants for the server's accounts.
package server

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

fun StubServer.authApis() {
    val data = accounts
    route("POST", "/auth/token") { call ->
        val form = formFields(call.body).toMap()
        synchronized(data) {
            val account = when (form["grant_type"]) {
                "password" -> data.byEmail(form["username"])?.takeIf { it.password == form["password"] }
                "refresh_token" -> data.refreshTokens.remove(form["refresh_token"])?.takeIf { !it.deleted }
                    ?: return@route tokenError("invalid_grant", "InvalidGrant", "The sign-in has expired")
                else -> return@route tokenError("unsupported_grant_type", "UnsupportedGrantType", "Grant type not supported")
            } ?: return@route tokenError("invalid_grant", "InvalidGrant", "The e-mail address or password is incorrect")
            val access = newId()
            val refresh = newId()
            data.accessTokens[access] = account to data.now().plusSeconds(TOKEN_SECONDS)
            data.refreshTokens[refresh] = account
            ok(buildJsonObject {
                put("access_token", access)
                put("expires_in", TOKEN_SECONDS)
                put("refresh_token", refresh)
                put("token_type", "Bearer")
            })
        }
    }
}

private const val TOKEN_SECONDS = 3600L

/** A refused grant: OAuth's error field, and the code and message the app's error body reads. */
private fun tokenError(oauthError: String, code: String, message: String) = StubServer.Answer(400,
    buildJsonObject { put("error", oauthError); put("code", code); put("message", message) }.toString())

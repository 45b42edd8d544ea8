package app.auth

import app.auth.di.TravelTokenListProgressContent
import authconfig.AuthSettings
import co.zenbevo.android.lib.auth_api.TokenModel
import co.zenbevo.android.lib.auth_api.models.ext.TokenModelExt
import java.time.Clock
import java.time.ZonedDateTime

/**
 * Exchanges tokens with the token endpoint [api] using the client credentials of [source].
 */
class TokenManager(
    val api: TokenApi,
    val source: AuthSettings,
    val clock: Clock,
) : TravelTokenListProgressContent {

    fun session(): AuthSettings = source

    companion object {
        /**
         * The token response as a model; the expiry is now plus expires_in seconds. A missing token
         * is left empty.
         */
        @JvmStatic
        fun toTokenModel(manager: TokenManager, ext: TokenModelExt, clientId: String, clientSecret: String): TokenModel =
            TokenModel(
                ext.accessToken.orEmpty(),
                ZonedDateTime.now(manager.clock).plusSeconds(ext.expiresIn),
                ext.refreshToken.orEmpty(),
                ext.tokenType,
                clientId,
                clientSecret,
            )

        /** Throws when the model carries no access or refresh token. */
        @JvmStatic
        fun requireValid(manager: TokenManager, model: TokenModel) {
            check(model.hasTokens()) { "Token response without tokens" }
        }
    }
}

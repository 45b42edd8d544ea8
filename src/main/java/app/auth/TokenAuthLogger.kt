package app.auth

import co.zenbevo.android.lib.auth_api.TokenModel

import app.logging.Logger2

import io.reactivex.rxjava3.functions.Consumer

/**
 * Logs a token that [manager] obtained; kind 2 is the refresh of an expired token (AuthRepository's
 * refresh through TypedDelegate kind 13), every other kind a new token.
 */
class TokenAuthLogger(val manager: TokenManager, val kind: Int) : Consumer<Any> {
    @Throws(Throwable::class)
    override fun accept(t: Any) {
        t as TokenModel
        Logger2.debug(TokenManager::class.java, if (kind == 2) "Refresh token" else "Token")
    }
}

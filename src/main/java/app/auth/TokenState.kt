/*
 * Token event wrapping a token model, printed as Token(...).
 */
package app.auth

import co.zenbevo.android.lib.auth_api.TokenModel

data class TokenState(val tokenModel: TokenModel) : TokenEvent() {
    override fun toString(): String = "Token(tokenModel=$tokenModel)"
}

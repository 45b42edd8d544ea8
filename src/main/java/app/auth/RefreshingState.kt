/*
 * Token event wrapping a current token, printed as Refreshing(...).
 */
package app.auth

import co.zenbevo.android.lib.auth_api.TokenModel

data class RefreshingState(val currentToken: TokenModel) : TokenEvent() {
    override fun toString(): String = "Refreshing(currentToken=$currentToken)"
}

package tokenfactories

import co.zenbevo.android.lib.account_api.impl.AuthenticatedRequests
import io.reactivex.rxjava3.core.Single
import pelmetor.TravelTokenService

/** A signed-in call picked by [kind]; kind 3 asks [service] for a travel token of [tokenType]. */
class TokenCallFactory(val service: Any, val tokenType: String, val body: String, val kind: Int) :
    AuthenticatedRequests.Call<Any> {

    override fun invoke(accessToken: String): Single<Any> = when (kind) {
        3 -> (service as TravelTokenService).api.createToken(accessToken, tokenType, body).map { it }
        else -> throw IllegalArgumentException("TokenCallFactory kind $kind")
    }
}

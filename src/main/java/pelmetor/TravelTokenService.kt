package pelmetor

import co.zenbevo.android.lib.account_api.impl.AuthenticatedRequests
import io.reactivex.rxjava3.core.Single

/** The travel token API; [requests] runs its calls signed in. */
class TravelTokenService(val requests: AuthenticatedRequests, val api: Api) {

    /** The travel token endpoint. */
    fun interface Api {
        fun createToken(accessToken: String, tokenType: String, body: String): Single<String>
    }
}

package auth

import co.zenbevo.android.lib.auth_api.TokenModel
import co.zenbevo.android.lib.auth_api.models.ext.TokenModelExt
import io.reactivex.rxjava3.core.Single
import java.time.Clock

/** A sign-in session: the device settings it runs with, the auth API it authorises through and its token. */
class AuthSession(private val settings: Settings, val api: Api, val clock: Clock) {

    /** The token the session holds. */
    @Volatile
    var token: TokenModel? = null
        private set

    fun settings(): Settings = settings

    /** Holds [token] as the session's token. */
    fun store(token: TokenModel) {
        this.token = token
    }

    /** The device's settings as the session sends them. */
    fun interface Settings {
        fun deviceId(): String
    }

    /** The authorisation endpoint of the auth API. */
    interface Api {
        fun authorize(
            clientId: String,
            redirectUri: String,
            responseType: String,
            scope: String,
            deviceId: String,
            parameters: Map<String, String>,
        ): Single<TokenModelExt>
    }
}

package app.common

import auth.AuthSession
import co.zenbevo.android.lib.auth_api.TokenModel
import co.zenbevo.android.lib.auth_api.models.ext.TokenModelExt
import io.reactivex.rxjava3.functions.Function
import java.time.ZonedDateTime

/** A mapping picked by [kind] over [target] and [argument]. */
class BoundFunction(val target: Any?, val kind: Int, val argument: Any?) : Function<Any, Any> {
    override fun apply(value: Any): Any = when (kind) {
        // The authorised token as the session's token model: it expires expires_in seconds from now
        // by the session's clock, and carries the provider's client.
        4 -> {
            val token = value as TokenModelExt
            val session = target as AuthSession
            val provider = argument as ProviderResult
            TokenModel(
                token.accessToken.orEmpty(),
                ZonedDateTime.now(session.clock).plusSeconds(token.expiresIn),
                token.refreshToken.orEmpty(),
                token.tokenType,
                provider.clientId,
                provider.clientSecret,
            )
        }
        else -> throw IllegalArgumentException("BoundFunction kind $kind")
    }
}

package auth

import co.zenbevo.android.lib.auth_api.TokenModel
import io.reactivex.rxjava3.functions.Consumer

/** Takes a value into [session]; [kind] 1 stores an authorised token. */
class SessionConsumer(val session: AuthSession, val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            1 -> session.store(value as TokenModel)
            else -> throw IllegalArgumentException("SessionConsumer kind $kind")
        }
    }
}

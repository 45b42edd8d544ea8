package auth

import app.auth.AuthRepository
import app.auth.TokenState
import co.zenbevo.android.lib.auth_api.TokenModel
import io.reactivex.rxjava3.functions.Consumer

/** Tells [repository] of a value; [kind] 1 pushes a newly authorised token into its state. */
class RepositoryConsumer(val repository: AuthRepository, val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            1 -> repository.state.onNext(TokenState(value as TokenModel))
            else -> throw IllegalArgumentException("RepositoryConsumer kind $kind")
        }
    }
}

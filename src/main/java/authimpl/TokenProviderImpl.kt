package authimpl

import app.auth.di.AuthApi
import co.zenbevo.android.lib.auth_api.TokenModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject

/** Hands the account calls a valid token from [authApi] (refreshed first when needed). */
class TokenProviderImpl(val authApi: AuthApi) {

    /** Runs [block] with a valid token and gives its value. */
    fun <T : Any> withToken(block: (TokenModel) -> Single<T>): Single<T> {
        val result = BehaviorSubject.create<T>()
        return authApi.withToken { token -> block(token).doOnSuccess { result.onNext(it) }.ignoreElement() }
            .flatMap { result.firstOrError() }
    }
}

/** Kind 0: lets a call that only completes run through [TokenProviderImpl.withToken] (its value is Unit). */
class TokenFunctionAdapter(val kind: Int, val function: (TokenModel) -> Completable) : (TokenModel) -> Single<Any> {
    override fun invoke(token: TokenModel): Single<Any> = function(token).toSingleDefault(Unit)
}

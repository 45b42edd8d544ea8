/*
 * Maps token events and models for RxJava chains, with one shared instance per kind. Kind 0 turns
 * a TokenState or RefreshingState into a one-item observable of its model and other events into
 * one that never emits. Kind 1 yields hasTokens(), and other kinds wrap a model in a TokenState.
 */
package app.auth

import co.zenbevo.android.lib.auth_api.TokenModel

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.observable.ObservableNever

class StateMapper(val kind: Int) : Function<Any, Any> {

    companion object {
        val TO_OBSERVABLE = StateMapper(0)
        val TOKEN_VALUE = StateMapper(1)
        val TO_TOKEN_STATE = StateMapper(2)
    }


    override fun apply(t: Any): Any {
        when (kind) {
            0 -> return with(t as TokenEvent) {
                when (this) {
                    is TokenState -> Observable.just(tokenModel)
                    is RefreshingState -> Observable.just(currentToken)
                    else -> ObservableNever.INSTANCE

                }
            }
            1 -> return (t as TokenModel).hasTokens()
            else -> { t as TokenModel
                return TokenState(t)
            }
        }
    }
}

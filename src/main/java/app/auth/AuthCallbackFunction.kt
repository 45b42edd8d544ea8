/*
 * Adapts a typed callback to an untyped one-argument function, with kind choosing how the argument
 * is cast, whether the delegate runs and what comes back. Kinds 0, 1, 2 and any other value each
 * take their own branch, and only kind 0 returns something other than Unit.
 */
package app.auth

import co.zenbevo.android.lib.auth_api.TokenModel

import com.stripe.android.payments.paymentlauncher.InternalPaymentResult
import com.stripe.android.payments.paymentlauncher.PaymentResult

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.internal.operators.single.SingleDelayWithCompletable

class AuthCallbackFunction<T>(val kind: Int, val delegate: (T) -> Any) : (Any?) -> Any {
    override fun invoke(it: Any?): Any {
        when (kind) {
            0 -> {
                val tokenModel = it as TokenModel
                val completable = delegate.invoke(tokenModel as T) as Completable
                // The delegate's Completable is subscribed first, and Unit is emitted only after
                // it completes; an error from it reaches the Single instead.
                return SingleDelayWithCompletable(Single.just(Unit), completable)
            }
            1 -> {
                // A null argument skips the delegate, and Unit is returned either way.
                val taskName = it as Long?
                taskName?.let { delegate(taskName as T) }
                return Unit
            }
            2 -> {
                val taskName = it as Long?
                taskName?.let { delegate(taskName as T) }
                return Unit
            }
            else -> { it as InternalPaymentResult
                // The launcher's internal result is handed on as the public PaymentResult.
                val result = when (it) {
                    is InternalPaymentResult.Completed -> PaymentResult.Completed
                    is InternalPaymentResult.Failed -> PaymentResult.Failed(it.throwable)
                    is InternalPaymentResult.Canceled -> PaymentResult.Canceled
                    else -> return Unit
                }
                delegate(result as T)
                return Unit
            }
        }
    }
}

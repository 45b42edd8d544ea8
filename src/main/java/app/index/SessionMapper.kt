/*
 * Acts as an Rx mapper and predicate chosen by kind. Kind 0 casts the input to a payment
 * operation, and other kinds Base64-decode a management session's text into a string. The test
 * method casts any input to Boolean.
 */
package app.index

import payment.PaymentMethodOperation
import android.util.Base64
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentManagementSession
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate

class SessionMapper(private val kind: Int) : Function<Any, Any>, Predicate<Any> {
    override fun apply(input: Any): Any {
        return when (kind) {
             0   -> input as PaymentMethodOperation
            else -> String(Base64.decode((input as PaymentManagementSession).session, Base64.DEFAULT))
        }
    }

    override fun test(input: Any): Boolean {
        return when (kind) {
             1   -> input as Boolean
            else -> input as Boolean
        }
    }

    companion object {
        /**
         * Kind 2 takes the decoding branch; IndexSource maps each fetched management session
         * through it.
         */
        val DECODE = SessionMapper(2)
        val IDENTITY = SessionMapper(0)
        val TRUE_ONLY = SessionMapper(3)
        val BOOLEAN_FILTER = SessionMapper(1)
    }
}

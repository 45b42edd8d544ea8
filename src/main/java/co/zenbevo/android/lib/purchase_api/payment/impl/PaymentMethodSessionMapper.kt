/*
 * Adapts a PaymentMethodOperation into an RxJava Function by invoking it with the stored
 * definition id, the stored intent and the IndexSource's session getter.
 */
package co.zenbevo.android.lib.purchase_api.payment.impl

import android.content.Intent
import billing.PaymentMethodOperation
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentDefinitionModel
import app.index.IndexSource
import io.reactivex.rxjava3.functions.Function

internal class PaymentMethodSessionMapper(
    private val paymentDefinition: PaymentDefinitionModel,
    private val intent: Intent,
    private val manager: IndexSource
) : Function<PaymentMethodOperation, Any> {
    override fun apply(paymentMethod: PaymentMethodOperation): Any {
        // The getter is passed as a bound reference, not called here, so the operation decides
        // whether and when to fetch the session.
        return paymentMethod(
            paymentDefinition.paymentDefinitionId,
            intent,
            manager::getPaymentManagementSession
        )
    }
}

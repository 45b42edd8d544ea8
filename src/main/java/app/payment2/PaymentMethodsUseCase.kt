package app.payment2

import co.zenbevo.android.lib.purchase_api.payment.model.PaymentMethodModel
import io.reactivex.rxjava3.core.Observable

/**
 * The payment methods adapter (vault.methods.PaymentMethodsAdapter, which names it
 * PaymentMethodEvents) in the role the vault scope also binds it under; PaymentMethodsFragment
 * (which names it MethodsAdapter) works through it.
 */
interface PaymentMethodsUseCase {
    /** The rows tapped. */
    val selectedObservable: Observable<PaymentMethodModel>

    /** The rows whose delete button was tapped. */
    val deleteObservable: Observable<PaymentMethodModel>

    fun submitList(list: List<PaymentMethodModel>?)
}

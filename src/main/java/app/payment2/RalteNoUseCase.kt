package app.payment2

import co.zenbevo.android.lib.purchase_api.payment.model.PaymentDefinitionModel
import io.reactivex.rxjava3.core.Observable

/**
 * The payment definitions adapter (ralteno.RalteNoAdapter, which names it PaymentCallback) in the
 * role the vault scope also binds it under; RalteNoFragment works through it.
 */
interface RalteNoUseCase {
    /** The definitions of the rows tapped. */
    val clicksObservable: Observable<PaymentDefinitionModel>

    fun submitList(list: List<PaymentDefinitionModel>?)
}

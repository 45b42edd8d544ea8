package app.alerts.ui

import co.zenbevo.android.lib.purchase_api.model.BasketModel

/** Checks on a checkout basket. */
object BasketUtils {
    /** Whether the basket needs no payment: the server asks for no payment provider (nothing to pay). */
    @JvmStatic
    fun isFree(basket: BasketModel): Boolean = !basket.paymentProviderRequired

    /** Whether the basket holds no item. */
    @JvmStatic
    fun isEmpty(basket: BasketModel): Boolean = basket.items.isEmpty()
}

/** The same as [BasketUtils.isFree]. */
val BasketModel.isFree: Boolean get() = BasketUtils.isFree(this)

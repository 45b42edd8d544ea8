package app.billing

import co.zenbevo.android.lib.purchase_api.model.BasketModel

/** A purchase screen's state: the operator, its products and the basket priced for them (SwitchDelegate kind 0 puts in a new basket). */
data class BasketState(val operator: Any?, val products: Any?, val basket: BasketModel?)

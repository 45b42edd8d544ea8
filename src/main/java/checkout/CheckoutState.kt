package checkout

import co.zenbevo.android.lib.purchase_api.model.BasketModel

/** The checkout: the basket being bought and, once bought, the purchase. */
data class CheckoutState(
    val basket: BasketModel? = null,
    val purchase: Any? = null,
)

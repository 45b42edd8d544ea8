package basket

import co.zenbevo.android.lib.purchase_api.model.BasketModel

/** A basket came back from the purchase API (CheckoutFunctions.BASKET_TO_LOADED). */
data class BasketLoaded(val basket: BasketModel)

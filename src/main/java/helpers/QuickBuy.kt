package helpers

import app.main.handlers.ActivityLauncher
import app.main.handlers.MainNavigator
import co.zenbevo.android.lib.models_common.products.ProductModel

/**
 * Buys [variantId] of [product] again, as an expired ticket's buy-again button asks: the purchase
 * screen opens on that product and variant. [source] is the screen the purchase started from; the
 * purchase screen takes no extra for it.
 */
fun MainNavigator.openQuickBuy(product: ProductModel, variantId: String, source: String?) {
    ActivityLauncher.openPurchase(activity, product = product, variantId = variantId)
}

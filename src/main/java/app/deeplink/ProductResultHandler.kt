/*
 * Finishes a product deep link: given the product lookup's result, it opens the product ticket
 * screen through the handler's navigator, passing null for an empty Optional. It then resumes the
 * suspended handleUri with true.
 */
package app.deeplink

import app.alerts.ui.showProductTicket
import app.main.handlers.MainNavigator

import co.zenbevo.android.lib.models_common.products.ProductModel

import java.util.Optional

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ProductResultHandler(
    val handler: DeepLinkHandler,
    val agencyCode: String?,
    val variantId: String?,
    val coupon: String?,
    val cont: Continuation<Boolean>
) : (Optional<ProductModel>) -> Unit {
    override fun invoke(optional: Optional<ProductModel>) {
        val navigator = handler.navigator
        (navigator as MainNavigator).showProductTicket(agencyCode = agencyCode,
            product = optional.orElse(null),
            variantId = variantId,
            promoCode = coupon)
        cont.resume(true)
    }
}

package app.checkout

import android.graphics.Rect
import co.zenbevo.android.lib.models_common.products.ProductVariantModel

/**
 * What the product variants screen (ProductVariantsFragment) hands on: the view model's contracted
 * state and the list adapter's (ProductVariantsFactory) events, each already throttled.
 */
interface ProductVariantsRepository {
    fun onContractedStateChanged(contracted: Boolean?)

    fun onProductClicked(variant: ProductVariantModel)

    fun onAnimationEvent(item: ListItem)

    fun onScrolled(details: Pair<TicketDetailsCompanion, Rect>)
}

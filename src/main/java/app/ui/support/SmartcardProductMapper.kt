package app.ui.support

import app.result.BasketResult
import io.reactivex.rxjava3.core.Observable

/**
 * The live vehicle feed of a map screen (RouteViewState is bound as one): the product codes whose
 * vehicles it follows, and the vehicles it finds for them.
 */
interface SmartcardProductMapper {
    /** Follows the vehicles of these product codes instead of those followed before. */
    fun updateProducts(productCodes: List<String>)

    /** Stops following any product. */
    fun clearProducts()

    /** The followed vehicles: loading, loaded (a list) or failed. */
    val tripProducts: Observable<BasketResult.Outcome>
}

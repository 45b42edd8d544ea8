package app.productlist

import co.zenbevo.android.lib.models_common.products.ProductModel
import productlist.nav.AlertState
import productlist.nav.ProductItem

/**
 * The purchase coordinator as the product list screen sees it: the purchase module registers it under
 * this type in each PurchaseActivity scope (app.purchasedi.PurchaseDefinitions.PRODUCT_LIST_STATE), and
 * ProductListFragment hands it the list's states and taps.
 */
interface ProductListState {
    /** Shows a state of the list (loading, loaded, failed) on the product list screen. */
    fun handleResult(state: AlertState)

    /** A product row was tapped. */
    fun onProductClicked(product: ProductModel)

    /** A product row's description was tapped: it opens or closes. */
    fun onExpandClicked(product: ProductModel)

    /** The filter chip at this position (an Int) was tapped. */
    fun onShowAllClicked(position: Any)

    /** The bottom bar's button, with the products the list holds when it was tapped. */
    fun onCheckout(products: List<ProductItem>)
}

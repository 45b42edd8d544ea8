/*
 * An AccountBase state that holds a price string, which StateMapper kind 0 copies from an
 * IAPProduct.
 */
package app.account.ui

data class PurchaseReady(
    val price: String,
) : AccountBase() {

    override fun toString(): String = "Ready(price=$price)"
}

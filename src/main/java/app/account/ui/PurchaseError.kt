/*
 * An AccountBase state that wraps a Throwable; StateMapper kind 1 builds it.
 */
package app.account.ui

data class PurchaseError(
    val error: Throwable,
) : AccountBase() {

    override fun toString(): String = "Error(error=$error)"
}

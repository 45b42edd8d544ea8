/*
 * A LoadState case that carries the Throwable that ended loading.
 */
package app.account.ui

data class LoadError(
    val error: Throwable,
) : LoadState() {

    override fun toString(): String = "Error(error=$error)"
}

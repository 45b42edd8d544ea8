/*
 * Loaded state wrapping a Throwable, printed as Error(error=...) by toString.
 */
package app.auth2

data class ErrorState(val error: Throwable) : LoadedState() {
    override fun toString(): String = "Error(error=$error)"
}

/*
 * Navigation result carrying the Throwable of a failed password reset.
 */
package app.auth2

data class FailureState(val error: Throwable) : NavigationResult() {
    override fun toString(): String = "Error(error=$error)"
}

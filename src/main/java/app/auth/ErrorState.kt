/*
 * Token event holding a Throwable in place of a token.
 */
package app.auth

data class ErrorState(val error: Throwable) : TokenEvent() {
    override fun toString(): String = "Error(error=$error)"
}

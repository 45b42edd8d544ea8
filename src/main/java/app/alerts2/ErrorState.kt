/*
 * Carries a failed sync as an AlertState. Equality and hash depend only on the cause, so
 * distinctUntilChanged treats two states holding an equal Throwable as one.
 */
package app.alerts2

class ErrorState(
    val cause: Throwable
) : AlertState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorState) return false
        if (cause != other.cause) return false
        return true
    }

    override fun hashCode(): Int {
        return cause.hashCode()
    }

    override fun toString(): String {
        return "Error(cause=$cause)"
    }
}

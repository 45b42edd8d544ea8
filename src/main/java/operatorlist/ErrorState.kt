/*
 * List state for a failed load; the error may be null.
 */
package operatorlist

data class ErrorState(val error: Throwable?): ListState() {
    override fun toString(): String = "Error(error=$error)"
}

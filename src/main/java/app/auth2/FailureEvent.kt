/*
 * Event wrapping a Throwable; the view model posts it to messageEvents.
 */
package app.auth2

data class FailureEvent(val error: Throwable) : TextStyling() {
    override fun toString(): String = "Error(error=$error)"
}

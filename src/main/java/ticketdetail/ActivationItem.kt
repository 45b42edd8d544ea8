/*
 * A data row carrying activation text, and toString prints that one field.
 */
package ticketdetail

data class ActivationItem(val text: CharSequence) : RowItem(6) {
	override fun toString() = "Activation(text=$text)"
}

/*
 * A data row carrying usage text, and toString prints that one field.
 */
package ticketdetail

data class UsageItem(val text: CharSequence) : RowItem(4) {
	override fun toString() = "Usage(text=$text)"
}

/*
 * A row with a title and an optional value, where warning picks the value's colour.
 */
package ticketdetail

data class SingleItem(val title: String, val value: String?, val warning: Boolean) : RowItem(2) {
	override fun toString() = "Single(title=$title, value=$value, warning=$warning)"
}

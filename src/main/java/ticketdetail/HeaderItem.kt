/*
 * Header row data: a required title with an optional subtitle and description.
 */
package ticketdetail

data class HeaderItem(val title: String, val subtitle: String?, val description: String?) : RowItem(0) {
	override fun toString() = "Header(title=$title, subtitle=$subtitle, description=$description)"
}

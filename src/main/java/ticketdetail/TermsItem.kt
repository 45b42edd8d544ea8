/*
 * A terms row whose title resource defaults to ticket_terms_title, with a required URL.
 */
package ticketdetail

import travel.ticketless.app.R

data class TermsItem(val termsRes: Int = R.string.ticket_terms_title, val termsUrl: String) : RowItem(3) {
	override fun toString() = "Terms(termsRes=$termsRes, termsUrl=$termsUrl)"
}

/*
 * Screen state for the travel-token list; the defaults mean busy, no tokens and no error.
 */
package app.ticketing.nav

import travel.ticketless.app.activities.pelmetor.PelmeTorContract.TokenList.Model.TravelToken

data class ViewState(
    val busy: Boolean = true,
    val items: List<TravelToken> = emptyList(),
    val error: Throwable? = null
)

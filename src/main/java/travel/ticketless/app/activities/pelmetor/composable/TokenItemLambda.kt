/*
 * Builds a per-index item function that looks up the token at that position and passes it to the
 * content function.
 */
package travel.ticketless.app.activities.pelmetor.composable

import travel.ticketless.app.activities.pelmetor.PelmeTorContract.TokenList.Model.TravelToken

internal class TokenItemLambda(
    private val content: (TravelToken) -> Any,
    private val items: List<TravelToken>
) : (Int) -> Any {
    /**
     * An index outside the list's bounds throws rather than returning a value.
     */
    override fun invoke(p1: Int): Any = content(items[p1])
}

/*
 * Builds a per-index content-type function by looking up the token at that index and applying
 * DefaultItemKey.
 */
package travel.ticketless.app.activities.pelmetor.composable

import travel.ticketless.app.activities.pelmetor.PelmeTorContract.TokenList.Model.TravelToken

internal class TokenItemTypeLambda(
    private val key: DefaultItemKey,
    private val items: List<TravelToken>
) : (Int) -> Nothing? {
    /**
     * The result is always null, but the index is still checked against the list.
     */
    override fun invoke(index: Int): Nothing? = key(items[index])
}

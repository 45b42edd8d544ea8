/*
 * A content-type function for the token list that maps any travel token to null.
 */
package travel.ticketless.app.activities.pelmetor.composable

import travel.ticketless.app.activities.pelmetor.PelmeTorContract.TokenList.Model.TravelToken

// Items carry no content type.
internal object DefaultItemKey : (TravelToken) -> Nothing? {
    override fun invoke(item: TravelToken): Nothing? {
        return null
    }
}

package app.ticketing.nav

import travel.ticketless.app.activities.pelmetor.PelmeTorContract.TokenList.Model.TravelToken

/**
 * Takes the purchase flow on once the user has picked the travel token to buy for.
 */
interface SelectTravelTokenRepository {
    fun onTravelTokenSelected(token: TravelToken)
}

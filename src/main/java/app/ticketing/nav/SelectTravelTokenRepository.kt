package app.ticketing.nav

import pelmetor.TravelTokenNavigator
import travel.ticketless.app.activities.pelmetor.PelmeTorContract.TokenList.Model.TravelToken

/**
 * Takes the purchase flow on once the user has picked the travel token to buy for; with no token to
 * pick, the screen offers the token navigation's smartcard purchase and card registration.
 */
interface SelectTravelTokenRepository : TravelTokenNavigator {
    fun onTravelTokenSelected(token: TravelToken)
}

package navigation

import android.content.Intent
import app.account.AccountProvider
import app.background.AgencyDaoHolder
import app.main.handlers.ActivityLauncher
import app.trip.history.TripHistoryPresenter
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyNodeModel
import co.zenbevo.android.lib.trips.models.PassengerTripModel
import co.zenbevo.android.lib.ui.transition.ActivityTransition
import history.MainActionHandler
import travel.ticketless.app.activities.main.MainActivity
import travel.ticketless.app.activities.pelmetor.PelmeTorActivity
import travel.ticketless.app.activities.triphistory.TripHistoryActivity

/**
 * The trip history screen's presenter, one per activity scope (app.checkout.BindingFactory 15):
 * opens the screens the trip history links to from its activity (a trip on the travel map, the purchase, the travel tokens).
 */
internal class TripHistoryActivityScope(
    val activity: TripHistoryActivity,
    val agencyDaoHolder: AgencyDaoHolder,
    val accountProvider: AccountProvider,
) : TripHistoryPresenter, MainActionHandler {

    /**
     * No screen of the app shows a single past trip: the trip is shown on the travel map, its first stop (where it
     * began, else where it ended) selected (MainActivity.handleStopIntent). A trip with no stop opens the travel map as
     * it is.
     */
    override fun onTripSelected(trip: PassengerTripModel) {
        val stop = listOfNotNull(trip.origin, trip.destination).firstNotNullOfOrNull { it.journeyNode as? JourneyNodeModel.TransitStop }
        val intent = Intent(activity, MainActivity::class.java).setAction("travel.ticketless.app.widgets.favourites.TRAVEL_TAB")
        stop?.let { intent.putExtra("select_stop", it.transitStop) }
        activity.startActivity(intent)
    }

    /** Opens the ticket purchase. */
    override fun findTicket() {
        ActivityLauncher.openPurchase(activity)
    }

    /** Cards are added on the travel tokens screen. */
    override fun onAddCard() {
        openTravelTokens()
    }

    override fun onManageCards() {
        openTravelTokens()
    }

    // As the account screen opens it: slide up, with the list of tokens shown.
    private fun openTravelTokens() {
        val intent = Intent(activity, PelmeTorActivity::class.java)
        intent.putExtra("EXIT_TRANSITION_EXTRA", ActivityTransition.SlideDown)
        intent.putExtra("travel.ticketless.skip_tokens", false)
        activity.startActivity(intent)
        ActivityTransition.SlideUp.applyTransition(activity)
    }
}

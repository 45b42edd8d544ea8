/*
 * Opens the trip history screen through the launcher with SlideUp then SlideDown. The PelmeTor and
 * user-details actions set this same pair by hand.
 */
package travel.ticketless.app.activities.main.account.composable

import co.zenbevo.android.lib.ui.transition.ActivityTransition
import app.main.handlers.ActivityLauncher
import app.main.handlers.MainNavigator
import travel.ticketless.app.activities.triphistory.TripHistoryActivity

internal fun MainNavigator.OpenTripHistoryAction() {
    with(ActivityLauncher) {
        startActivityWithTransition(
            activity,
            TripHistoryActivity::class,
            ActivityTransition.SlideUp,
            ActivityTransition.SlideDown,
        )
    }
}

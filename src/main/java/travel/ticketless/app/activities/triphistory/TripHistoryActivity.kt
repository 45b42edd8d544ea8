/*
 * Trip history activity with back navigation enabled. When a boolean intent extra marks a launch
 * from a shortcut, it logs a shortcut_open analytics event after the base setup.
 */
package travel.ticketless.app.activities.triphistory

import android.os.Bundle
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessActivity

internal class TripHistoryActivity : BaseTicketlessActivity(
    layoutResourceId = R.layout.activity_trip_history,
) {
    override val backEnabled: Boolean = true

    override fun onCreate(savedInstanceInstant: Bundle?) {
        super.onCreate(savedInstanceInstant)

        if (intent.getBooleanExtra("travel.ticketless.app.from_shortcut", false)) {
            analytics.log({}, "shortcut_open")
        }
    }
}

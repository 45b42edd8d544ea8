/*
 * Hosts the disruptions screen: it marks itself as a location-selection screen and puts
 * DisruptionsFragment into the fragment container on first creation.
 */
package travel.ticketless.app.activities.disruptions

import android.os.Bundle
import androidx.fragment.app.commit
import androidx.fragment.app.replace
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessActivity

class DisruptionsActivity : BaseTicketlessActivity(R.layout.activity_disruptions) {
    override val isLocationSelection = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After a recreation the fragment manager restores the existing fragment, so adding it
        // again would create a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                replace<DisruptionsFragment>(R.id.fragmentContainer)
            }
        }
    }
}

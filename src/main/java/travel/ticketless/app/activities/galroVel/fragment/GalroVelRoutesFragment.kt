/*
 * Builds its view by passing itself and ComposeLambdasExtra.lambdaSecond to
 * DurationFormatter.createComposeView, ignoring the inflater, container and saved instance state.
 */
package travel.ticketless.app.activities.galroVel.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.alerts.compose.ComposeLambdasExtra
import travel.ticketless.app.activities.BaseTicketlessFragment
import ui.DurationFormatter

class GalroVelRoutesFragment : BaseTicketlessFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        DurationFormatter.createComposeView(this, ComposeLambdasExtra.lambdaSecond)
}

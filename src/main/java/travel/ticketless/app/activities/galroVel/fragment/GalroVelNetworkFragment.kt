/*
 * Supplies its whole view from DurationFormatter.createComposeView, given this fragment and
 * ComposeLambdas.lambdaSecond; the inflater, container and saved state go unused.
 */
package travel.ticketless.app.activities.galroVel.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.alerts.compose.ComposeLambdas
import travel.ticketless.app.activities.BaseTicketlessFragment
import ui.DurationFormatter

class GalroVelNetworkFragment : BaseTicketlessFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        DurationFormatter.createComposeView(this, ComposeLambdas.lambdaSecond)
}

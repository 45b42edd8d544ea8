/*
 * Shows the location onboarding message in the layout's text view, with its linked part drawn in
 * the teal color and each link click passed to a helper built for this fragment and view.
 */
package travel.ticketless.app.activities.ticket.onboarding

import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import app.dispatch4.SwitchLambda
import tickets.TicketRepository
import app.settings.AppSettingsProvider
import app.util2.setLinkedText

import android.os.Bundle
import android.view.View

import java.lang.ref.WeakReference

import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.databinding.FragmentOnboardingLocationBinding

class LocationOnboardingFragment(
    private val presenter: AppSettingsProvider,
    private val locationTracker: TicketRepository,
) : BaseTicketlessFragment(R.layout.fragment_onboarding_location) {

    private val binding by fragmentViewBinding(FragmentOnboardingLocationBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val textView = binding.text
        // The helper gets the fragment twice, once behind a WeakReference and once directly, plus
        // the text view; it is made anew on each view creation, so it never holds an earlier view.
        val textHelper = SwitchLambda(WeakReference(this), this, textView, 10)
        textView.setLinkedText(textView.context.getString(R.string.ticket_switch_location_message), R.color.ut_teal, true, onLinkClicked = { textHelper(it) })
    }

}

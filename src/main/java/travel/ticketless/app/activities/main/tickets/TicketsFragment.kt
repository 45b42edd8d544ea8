package travel.ticketless.app.activities.main.tickets

import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.viewmodel2.AppConfig
import config.RedirectSearchTarget
import extensions.checkAndShow
import app.nav.destinations.ScreenRoutes
import app.nav.destinations.TicketingTypes
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import viewmodel.CouponError
import app.viewmodel.CouponViewModel

class TicketsFragment(
    private val sessionProvider: AppConfig,
    private val collectScope: ScreenRoutes
) : BaseTicketlessFragment(R.layout.fragment_tickets) {

    // Shared with the hosting activity
    private val viewModel: CouponViewModel by activityViewModel()

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so the prompt can show again each time the screen returns while
        // needsPrompt() stays true.
        if (viewModel.needsPrompt()) {
            collectScope.checkAndShow(TicketingTypes) { confirmed ->
                if (confirmed) {
                    // Redirects only on confirmation; declining leaves the search unchanged.
                    sessionProvider.session.redirectSearchTo(RedirectSearchTarget.NewCoupon)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to the view lifecycle, so a recreated view doesn't stack observers. Only
        // NoInternet events are acted on here.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            if (event is CouponError.NoInternet) {
                Toast.makeText(
                    requireContext(),
                    "This network operation has been blocked by the No Internet mode",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}

package travel.ticketless.app.activities.main.tickets

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.viewmodel2.AppConfig
import app.banner.DispatchFunction as TicketingTypeObserver
import app.callbacks2.DispatchFunction
import app.nav.destinations.OnboardingManager
import app.nav.destinations.ScreenRoutes
import app.nav.destinations.TicketingTypes
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import app.viewmodel.CouponViewModel

class TicketsFragment(
    private val sessionProvider: AppConfig,
    private val collectScope: ScreenRoutes
) : BaseTicketlessFragment(R.layout.fragment_tickets) {

    // Shared with the hosting activity
    private val viewModel: CouponViewModel by activityViewModel()

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so the hint can show on a later return while it has not been
        // shown and there is a choice of ticketing types. The hint is drawn by case 26.
        if (viewModel.hasMultipleTicketTypes()) {
            (collectScope as OnboardingManager).showIfNeeded(TicketingTypes.INSTANCE, true) { title, message ->
                DispatchFunction(26, this).invoke(title, message)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to the view lifecycle, so a recreated view doesn't stack observers. Each ticketing
        // type shows its child screen (case 19).
        viewModel.getTicketTypeLiveData().observe(viewLifecycleOwner, Observer { TicketingTypeObserver(19, this).invoke(it) })
    }
}

package travel.ticketless.app.activities.alerts

import app.ui.reveal.AlertsScreenContent
import app.alerts.viewmodel.ViewModelBase
import android.os.Bundle
import co.zenbevo.android.lib.transit_api.model.TransitRouteModel
import intents.IntentExtras
import org.koin.androidx.viewmodel.ext.android.viewModel
import screen.setActivityContent
import travel.ticketless.app.activities.BaseTicketlessActivity

class AlertsActivity : BaseTicketlessActivity() {

    private val viewModel: ViewModelBase by viewModel()

    override fun isEnabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent?.apply {
                // The class loader must be set before reading the extra so TransitRouteModel can
                // be unparcelled.
                setExtrasClassLoader(TransitRouteModel::class.java.classLoader)
                // A missing or unreadable route leaves the view model without a route. The screen
                // content is still set.
                IntentExtras.getParcelable(this, "ROUTE", TransitRouteModel::class.java)?.also(viewModel::setRoute)
            }

        setActivityContent(this, AlertsScreenContent.screen)
    }
}

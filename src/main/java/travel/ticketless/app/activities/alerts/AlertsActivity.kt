/*
 * Shows the standalone alerts screen as Compose content, with its app bar enabled. Before
 * composing, the activity reads an optional ROUTE parcelable from the launching intent and passes
 * it to the view model.
 */
package travel.ticketless.app.activities.alerts

import app.alerts.viewmodel.ViewModelBase
import android.os.Bundle
import co.zenbevo.android.lib.transit_api.model.TransitRouteModel
import androidx.activity.compose.setContent
import androidx.core.content.IntentCompat
import org.koin.androidx.viewmodel.ext.android.viewModel
import travel.ticketless.app.activities.BaseTicketlessActivity
import travel.ticketless.app.activities.alerts.composable.AlertsView

class AlertsActivity : BaseTicketlessActivity() {

    private val viewModel: ViewModelBase by viewModel()

    override fun isEnabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent?.apply {
                // The extras class loader is set before the parcelable is read, so that
                // unparcelling can locate the TransitRouteModel class.
                setExtrasClassLoader(TransitRouteModel::class.java.classLoader)
                // If the extra is missing or cannot be read as a TransitRouteModel, setRoute is
                // skipped and the view model keeps its current route.
                IntentCompat.getParcelableExtra(this, "ROUTE", TransitRouteModel::class.java)?.also(viewModel::setRoute)
            }

        // The standalone screen shows its app bar.
        setContent { AlertsView(enabled = true) }
    }
}

/*
 * Shows route details in Compose. It reads the transit route parcelled under the "ROUTE" extra and
 * hands it to the map view model. Dialogs go through a DialogManager that is created on first use
 * and exposed as the fragment host.
 */
package travel.ticketless.app.activities.routeInformation

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import co.zenbevo.android.lib.transit_api.model.TransitRouteModel
import androidx.core.content.IntentCompat
import app.dialog.DialogManager
import app.dialog.FragmentHost
import extensions.lazyDialogManager
import app.map.MapViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import travel.ticketless.app.activities.BaseTicketlessActivity

class RouteInformationActivity : BaseTicketlessActivity(), FragmentHost {

    private val viewModel: MapViewModel by viewModel<MapViewModel>()

    private val dialogManager: Lazy<DialogManager> = lazyDialogManager()

    override fun getFragmentHost(): DialogManager = dialogManager.value

    override val showToolbar: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The extras bundle needs the model's class loader to unmarshal the TransitRouteModel
        // parcelable.
        this@RouteInformationActivity.intent.setExtrasClassLoader(TransitRouteModel::class.java.classLoader)
        val transitRoute = IntentCompat.getParcelableExtra(
            this@RouteInformationActivity.intent,
            "ROUTE",
            TransitRouteModel::class.java
        )
        // finish() does not end onCreate, so setContent below still runs for a missing route.
        if (transitRoute == null) {
            finish()
        } else {
            viewModel.selectRoute(transitRoute)
        }

        setContent {
            RouteInformationContent(this).invoke(currentComposer, 0)
        }
    }
}

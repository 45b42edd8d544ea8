package travel.ticketless.app.activities.main.travel.map.infoPanel.vehicleDetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import app.infopanel.InfoPanelViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import travel.ticketless.app.activities.BaseTicketlessFragment
import ui.composeView
import app.vehicle.details.VehicleDetailsContentLambda
import app.vehicle.details.VehicleDetailsScreen

class VehicleDetailsContentFragment(
    @JvmField val dependencyHolder: VehicleDetailsScreen,
) : BaseTicketlessFragment() {

    /**
     * The view model comes from the activity's scope, so this fragment shares one
     * InfoPanelViewModel with other fragments of the same activity.
     */
    @JvmField val viewModelLazy = activityViewModel<InfoPanelViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = composeView {
        VehicleDetailsContentLambda(this, 1).invoke(currentComposer, 0)
    }
}

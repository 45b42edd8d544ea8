/*
 * Hosts the vehicle details screen in the map's info panel as a Compose view. It observes the
 * activity-wide info panel state and opens the surrounding bottom panel half way when vehicle
 * real-time data arrives while that panel is hidden.
 */
package travel.ticketless.app.activities.main.travel.map.infoPanel.vehicleDetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.LiveData
import app.infopanel.InfoPanelViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import travel.ticketless.app.activities.BaseTicketlessFragment
import ui.composeView
import app.vehicle.details.VehicleDetailsContentLambda
import app.vehicle.details.VehicleDetailsScreen
import app.vehicle.details.ViewState
import travel.ticketless.app.ui.panel.BottomPanelFragment

/**
 * The screen object is handed in through the constructor and kept as a public field, so the
 * Compose content has it to draw from.
 */
class VehicleDetailsContentFragment(
    @JvmField val dependencyHolder: VehicleDetailsScreen,
) : BaseTicketlessFragment() {

    /**
     * This view model is scoped to the activity, so the fragment shares one InfoPanelViewModel
     * instance with the activity's other fragments and watches the panel state that they update.
     */
    @JvmField val viewModelLazy = activityViewModel<InfoPanelViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = composeView {
        VehicleDetailsContentLambda(this, 1).invoke(currentComposer, 0)
    }

    /**
     * In the map's info panel, a selected vehicle opens the hidden panel half way, as a stop's
     * arrivals do once shown.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed
        // and is not piled up when the view is recreated.
        @Suppress("UNCHECKED_CAST")
        (viewModelLazy.value.panelStateController.state as LiveData<ViewState?>).observe(viewLifecycleOwner) { state ->
            val panel = (parentFragment as? BottomPanelFragment.Content)?.bottomPanel()
            // Only a Hidden panel is moved, to HalfExpanded. The panel stays as it is when the
            // state is null, when there is no real-time data, when the parent is not a
            // BottomPanelFragment.Content, or when the panel is already showing.
            if (state?.vehicleRealTime != null && panel?.state == BottomPanelFragment.State.Hidden) {
                panel.setPanelState(BottomPanelFragment.State.HalfExpanded)
            }
        }
    }
}

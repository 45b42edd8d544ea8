/*
 * Modal variant of the destination picker. After a node is chosen it returns to the previous
 * screen instead of opening the itinerary, and uses its own node tag.
 */
package travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.destination

import app.settings.AppSettingsProvider
import nodes.NodeAdapter
import location.LocationManager
import app.lanveno.Coordinator
import app.lanveno.ErrorMapper
import app.util2.hideKeyboard
import android.view.animation.Animation
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.SelectNodeContract

class SelectDestinationFragmentModal(
    configManager: AppSettingsProvider,
    nodeAdapter: NodeAdapter,
    locationManager: LocationManager,
    coordinator: Coordinator,
    errorMapper: ErrorMapper,
) : SelectDestinationFragment(configManager, nodeAdapter, locationManager, coordinator, errorMapper) {

    override fun getNodeTag(): String = "destination_modal"

    override fun onNodeSelected(node: SelectNodeContract.NodeModel) {
        hideKeyboard()
        viewModel.setOrigin(node)
        // Goes back rather than forward, since the modal was opened on top of an existing screen.
        coordinator.popBackOrHome()
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Returning null skips the parent's itinerary slide and leaves the transition to the
        // fragment manager.
        return null
    }
}

/*
 * Modal variant of the origin picker that keeps the parent's search, binding and onboarding. After
 * a pick it hands the node to the view model and then pops back or goes home, instead of choosing
 * the next panel. It also drops the parent's custom exit animation.
 */
package travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.origin

import android.view.animation.Animation
import app.nav.destinations.ScreenRoutes
import app.main.handlers.MainNavigator
import app.lanveno.Coordinator
import app.lanveno.ErrorMapper
import app.lanveno.JourneyPanelViewModel
import location.LocationManager
import app.core2.ProfileCallbacks
import app.settings.AppSettingsProvider
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.SelectNodeContract.NodeModel
import app.util2.ViewUtils

class SelectOriginFragmentModal(
    configManager: AppSettingsProvider,
    nodeAdapter: ProfileCallbacks,
    locationManager: LocationManager,
    coordinator: Coordinator,
    errorMapper: ErrorMapper,
    onboarding : ScreenRoutes
) : SelectOriginFragment(configManager, nodeAdapter, coordinator, locationManager, errorMapper,onboarding) {

    /**
     * A separate key keeps this variant apart from the inline picker wherever the base class uses
     * getNodeKey.
     */
    override fun getNodeKey(): String = "origin_modal"

    override fun onNodeSelected(node: NodeModel) {
        ViewUtils.hideFragmentKeyboard(this)

        // set origin
        (viewModel as JourneyPanelViewModel).setDestination(node)

        (coordinator as MainNavigator).popBackOrHome()
    }

    /**
     * Returning null provides no custom Animation, so the parent's reverse-slide check never runs
     * for the modal.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return null
    }

}

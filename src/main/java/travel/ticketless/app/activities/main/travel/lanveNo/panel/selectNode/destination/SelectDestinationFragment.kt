/*
 * Destination picker built on the shared node-selection base. It takes the activity-scoped journey
 * view model, feeds its destination states into `setContent`, pushes typed queries into the view
 * model's destination search subject and moves to the itinerary once a node is chosen.
 */
package travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.destination

import app.settings.AppSettingsProvider
import nodes.NodeAdapter
import location.LocationManager
import app.lanveno.Coordinator
import app.lanveno.ErrorMapper
import app.lanveno.JourneyPanelViewModel
import app.util2.hideKeyboard
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.navigation.fragment.NavHostFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.SelectNodeContract
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.common.SelectNodeFragment

open class SelectDestinationFragment(
    configManager: AppSettingsProvider,
    nodeAdapter: NodeAdapter,
    locationManager: LocationManager,
    coordinator: Coordinator,
    errorMapper: ErrorMapper,
) : SelectNodeFragment(configManager, nodeAdapter, locationManager, coordinator, errorMapper) {

    /**
     * Resolved lazily from the activity scope, so every fragment in the activity shares this
     * instance.
     */
    protected val viewModel by lazy { activityViewModel<app.lanveno.JourneyTimeViewModel>().value as JourneyPanelViewModel }

    final override fun bindVMObservers() {
        // Bound to the view lifecycle, so `setContent` only runs while the binding exists.
        viewModel.destinationLiveData.observe(viewLifecycleOwner, ::setContent)
    }

    final override fun getHintResId(): Int = R.string.search_to_hint
    final override fun getSelectedEvent(): String = "jp_destination_selected"
    override fun getNodeTag(): String = "destination"
    final override fun getNodeKey(): String = "destination"
    final override fun getJourneyTimeViewModel(): JourneyPanelViewModel = viewModel

    final override fun replayLastQuery() {
        val subject = viewModel.getDestinationSearchSubject()
        // Re-emits the subject's current value; if nothing was ever typed, no search is repeated.
        subject.value?.let(subject::onNext)
    }

    final override fun onQueryChanged(query: String) {
        viewModel.getDestinationSearchSubject().onNext(query)
    }

    override fun onNodeSelected(node: SelectNodeContract.NodeModel) {
        hideKeyboard()
        viewModel.setOrigin(node)
        coordinator.showItinerary()
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val navHostController = NavHostFragment.findNavController(this)
        val itineraryDestination = navHostController.graph.findNode(R.id.itineraryFragment)
        // During exit the nav controller already reports the new destination, so leaving for the
        // itinerary slides this screen up and off.
        if (!enter && itineraryDestination != null && navHostController.currentDestination?.id == itineraryDestination.id) {
            return AnimationUtils.loadAnimation(requireContext(), R.anim.slide_down_to_top)
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }
}

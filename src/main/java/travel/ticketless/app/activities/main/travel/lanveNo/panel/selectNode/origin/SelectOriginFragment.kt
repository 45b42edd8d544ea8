/*
 * Screen for choosing the journey origin: it fills in the shared node-picker base class with its
 * key, tag, analytics event and hint, and sends search text and picks through the activity-scoped
 * view model. Typed queries go to searchTextSubject, and results come back through originLiveData
 * into setContent, bound to the view lifecycle. A pick hides the keyboard, hands the node to the
 * view model, then asks the navigator for the itinerary or the details panel depending on
 * hasOrigin. On resume it requests onboarding, and it records window insets as they arrive.
 */
package travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.origin

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.navigation.fragment.findNavController
import app.alerts.ui.ContextChecks
import app.nav.destinations.JourneyPlan
import app.nav.destinations.ScreenRoutes
import app.main.handlers.MainNavigator
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.lanveno.Coordinator
import app.lanveno.ErrorMapper
import app.lanveno.JourneyPanelViewModel
import app.lanveno.JourneyTimeViewModel
import location.LocationManager
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.core2.ProfileCallbacks
import app.settings.AppSettingsProvider
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.SelectNodeContract.NodeModel
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.common.SelectNodeFragment
import app.util2.ViewUtils

open class SelectOriginFragment(
    configManager: AppSettingsProvider,
    nodeAdapter: ProfileCallbacks,
    coordinator: Coordinator,
    locationManager: LocationManager,
    errorMapper: ErrorMapper,
    val onboarding :ScreenRoutes
) : SelectNodeFragment(configManager,nodeAdapter, locationManager, coordinator, errorMapper) {
    /**
     * Shared with the activity, so sibling panels see the same search and node state.
     */
    val viewModel: JourneyTimeViewModel by activityViewModel()
    var windowInsets: WindowInsetsCompat? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun getNodeKey(): String = "origin"

    final override fun getJourneyTimeViewModel(): JourneyPanelViewModel = viewModel as JourneyPanelViewModel

    final override fun getNodeTag(): String = "origin"

    final override fun getSelectedEvent(): String = "jp_origin_selected"

    final override fun getHintResId(): Int = R.string.search_hint_origin

    /**
     * Re-emits the subject's current text so that subscribers run the last search again; if
     * nothing has been emitted yet, nothing is replayed.
     */
    final override fun replayLastQuery() {
        (viewModel as JourneyPanelViewModel).also {
            val lastQuery = it.searchTextSubject.value
            if (lastQuery != null) {
                it.searchTextSubject.onNext(lastQuery)
            }
        }
    }

    /**
     * Picks from this screen lead onward to the itinerary or to the details panel with journey set
     * to false.
     */
    override fun onNodeSelected(node: NodeModel) {
        ViewUtils.hideFragmentKeyboard(this)

        // set origin
        (viewModel as JourneyPanelViewModel).setDestination(node)

        // only go to itinerary if we have an origin
        if ((viewModel as JourneyPanelViewModel).hasOrigin()) {
            (coordinator as MainNavigator).showItinerary()
        } else {
            (coordinator as MainNavigator).showDetailsPanel(journey = false)
        }
    }

    final override fun onQueryChanged(query: String) {

        (viewModel as JourneyPanelViewModel).searchTextSubject.onNext(query)
    }

    /**
     * Observing with viewLifecycleOwner stops updates to setContent once the view is destroyed,
     * even if the fragment lives on.
     */
    final override fun bindVMObservers() {
        (viewModel as JourneyPanelViewModel).originLiveData.observe(viewLifecycleOwner, ::setContent)
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val navController = findNavController()
        // findNode returns null if the graph has no modal picker, and then the default animation
        // is always used.
        val modalDestinationId = navController.graph.findNode(R.id.select_origin_fragment_modal)?.id

        // leaving towards the modal origin picker uses the reverse slide
        if (!enter && modalDestinationId != null) {
            val currentDestinationId = navController.currentDestination?.id
            // By the time the exit animation is built, the navigator has already moved to the new
            // destination, so this compares the target and not this screen.
            if (currentDestinationId == modalDestinationId) {
                return AnimationUtils.loadAnimation(requireContext(), R.anim.slide_out_top_top_reverse)
            }
        }

        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    final override fun onResume() {
        super.onResume()

        // Passed as a lambda so the check reads isResumed when onboarding is about to show, not at
        // the moment of this call.
        val onResumeUiAction = { isResumed }
        ContextChecks.showOnboarding(onboarding, JourneyPlan.INSTANCE, onResumeUiAction, 2)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stores each inset update and returns it unchanged, so this listener consumes nothing.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            windowInsets = insets
            insets
        }
    }
}

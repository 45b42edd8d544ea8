/*
 * Hosts a nested navigation graph inside a bottom panel and adapts the panel to whichever screen
 * the graph is showing. On view creation it inflates the graph, picks the start screen from
 * whether the view model already holds a destination and an origin, and registers itself for
 * destination changes. It then navigates to details whenever the result LiveData emits, and
 * attaches a back callback tied to the view lifecycle. Each destination change decides whether the
 * panel is expandable, publishes that through the view model, and sets drag handle visibility,
 * header elevation and panel state. The destination listener added in onViewCreated is removed
 * again in onDestroyView.
 */
package travel.ticketless.app.activities.main.travel.lanveNo.panel

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import callbacks.BackCallback
import journeydetails.DetailsPanelHost
import app.lanveno.Coordinator
import app.lanveno.JourneyTimeViewModel
import app.settings.hasGuideCompleted
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.travel.lanveNo.panel.details.JourneyDetailsFragment
import travel.ticketless.app.ui.panel.BottomPanelFragment

/**
 * Journey planner panel fragment
 */
class LanveNoPanelContentFragment(
    coordinator: Coordinator
) : BottomPanelFragment.Content(R.layout.fragment_journey_planner_panel),
    NavController.OnDestinationChangedListener {

    /** Initialise view model with activity scope */
    private val viewModel: JourneyTimeViewModel by activityViewModel()

    fun viewModel(): JourneyTimeViewModel = viewModel

    /**
     * Adds the visible details fragment's toolbar height to the content padding dimension, so a
     * 56px toolbar with 16px padding gives 72; with no visible details host the peek height is 0.
     */
    override fun getPeekHeight(parent: View) = (findVisibleDetailsFragment() as JourneyDetailsFragment?)
        ?.run {
            val toolbarHeight = binding.mainLayoutToolbar.height
            val verticalPadding = requireContext().resources
                .getDimensionPixelOffset(R.dimen.padding_content)
            toolbarHeight + verticalPadding
        } ?: 0

    override fun getHalfExpandedRatio(parent: View) = 0.5f

    override fun onPanelDragStart() {
        findVisibleDetailsFragment()
    }

    override fun onPanelStateChanged(state: BottomPanelFragment.State) {
        findVisibleDetailsFragment()
    }

    private fun findNavHostFragment(): NavHostFragment? = childFragmentManager
        .findFragmentById(R.id.containerLanveNoPanel) as? NavHostFragment

    /**
     * Yields null while this fragment is not added, so the nav host's child fragments are only
     * read when attached; otherwise returns the first visible child that implements
     * DetailsPanelHost.
     */
    private fun findVisibleDetailsFragment(): DetailsPanelHost? = takeIf { isAdded }
        ?.findNavHostFragment()
        ?.childFragmentManager
        ?.fragments
        ?.filter(Fragment::isVisible)
        ?.firstNotNullOfOrNull { it as? DetailsPanelHost }

    private val backPressedCallback = BackCallback(3, coordinator)

    /**
     * Set in onViewCreated and cleared after the next destination change, so only that first
     * change after restoring leaves the saved panel state untouched.
     */
    private var restoredFromState = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Interact with navigation component
        restoredFromState = savedInstanceState != null
        findNavHostFragment()?.let { navHostFragment ->
            val navController = navHostFragment.navController

            // Set default destination based on a number of conditions
            navController.graph = navController.navInflater
                .inflate(R.navigation.nav_journey_planner_panel_graph)
                .apply {
                    // Starts at destination selection when no destination is stored, else at
                    // origin selection when no origin is stored, else at departure; a null
                    // LiveData value counts the same as an empty one.
                    setStartDestination(
                        when {
                            viewModel.destinationAndVisitedState.value?.orElse(null) == null -> R.id.selectDestinationFragment
                            viewModel.originAndVisitedState.value?.orElse(null) == null -> R.id.selectOriginFragment
                            else -> R.id.departFragment
                        }
                    )
                }
        }

        // Registration here is paired with removal in onDestroyView, so a recreated view never
        // leaves an old listener attached.
        findNavHostFragment()?.navController?.addOnDestinationChangedListener(this)

        val resultLiveData = viewModel.resultLiveData

        // Launch next panel after result event
        resultLiveData.observe(viewLifecycleOwner, Observer {
            findNavHostFragment()?.navController?.navigate(R.id.action_to_details)
        })

        // Tied to viewLifecycleOwner, so the callback is removed from the dispatcher when the view
        // is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )
    }

    override fun onDestroyView() {
        findNavHostFragment()
            ?.navController
            ?.removeOnDestinationChangedListener(this)
        super.onDestroyView()
    }

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // The results panel stays half expanded until the guide has been completed
        val expandable = destination.id != R.id.journeyResultsPanelFragment ||
            viewModel.eventTracker.hasGuideCompleted

        // postValue delivers the flag asynchronously on the main thread, so observers see it after
        // this method returns.
        viewModel.expandableLiveData.postValue(expandable)

        bottomPanel?.apply {
            findBehavior()?.isDraggable = !expandable

            with(binding.dragHandle) {
                visibility = when (expandable) {
                    true -> View.INVISIBLE
                    else -> View.VISIBLE
                }
            }

            with(binding.panelHeader) {
                val elevationValue = when {
                    // The header is raised only when not expandable; a missing context falls back
                    // to zero elevation.
                    !expandable -> this@apply.context?.resources?.getDimension(R.dimen.elevation_appbar_header)
                    else -> 0f
                } ?: 0f

                elevation = elevationValue
            }
        }

        // Don't change the panel state if the panel has been restored from saved state
        if (!restoredFromState) {
            bottomPanel?.state = when {
                !expandable -> BottomPanelFragment.State.HalfExpanded
                expandable -> BottomPanelFragment.State.Expanded
                else -> null
            } ?: return
        }
        // Cleared on every change so later navigations do move the panel.
        restoredFromState = false
    }
}

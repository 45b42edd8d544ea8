package app.infopanel

import app.agencyinfo.transforms.ArrivalItem
import app.alerts.ui.DialogExtensions
import app.config2.ActionDispatcher
import app.store.ArrivalsStore
import co.zenbevo.android.lib.analytics.AnalyticsModules
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import org.koin.android.ext.android.get
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.SelectNodeContract
import travel.ticketless.app.activities.main.travel.map.infoPanel.InfoPanelContentFragment
import travel.ticketless.app.activities.main.travel.map.infoPanel.InfoPanelContract
import travel.ticketless.app.ui.panel.BottomPanelFragment

/**
 * What the info panel's buttons do ([InfoPanelContentFragment]'s presenter), as the panel's own callbacks
 * (InfoPanelCallback's kinds) run them: directions plan a journey to the panel's place, the save button toggles
 * it as a favourite (a guest is asked to sign in), the route lozenges filter the arrivals, the time button opens
 * the time picker. The navigation is the screen's (InfoPanelCallbacks, on the main screen MainNavigator).
 */
internal class InfoPanelContentPresenter(private val fragment: InfoPanelContentFragment) : InfoPanelPresenter {

    private val viewModel: InfoPanelViewModel get() = fragment.viewModel as InfoPanelViewModel

    /** The activity's scope holds the screen's navigation and the panel's item store (the content is no scope of its own). */
    private val navigator: InfoPanelNavigationCallbacks get() = fragment.requireActivity().get()

    /** The shared store of the panel's item (the info panel activity and the map push the selection into it). */
    private val store: ArrivalsStore get() = fragment.requireActivity().get<ActivityNavigator>() as ArrivalsStore

    /**
     * In a bottom panel (the travel map) the panel hides first and the main screen's planner takes the place
     * (ActionDispatcher 2); in the info panel activity the plan is handed back to the screen that opened it.
     */
    override fun directionsRequested() {
        val node = when (val item = viewModel.getSelectedItem()) {
            is TransitStopItem -> SelectNodeContract.NodeModel.TransitStop(item.stop, item.customName)
            is PlaceItem -> SelectNodeContract.NodeModel.Place(item.place, item.customName, null)
            is AgencyCustomItem -> SelectNodeContract.NodeModel.CustomLocation(item.customLocation, item.customName)
            else -> null
        } ?: return
        val panel = fragment.bottomPanel()
        if (panel != null) {
            panel.moveTo(BottomPanelFragment.State.Hidden, ActionDispatcher(fragment, 2, node))
            panel.setState(BottomPanelFragment.State.Hidden)
        } else {
            navigator.returnJourneyPlan(null, node, null)
            AnalyticsModules.logEvent(fragment.analytics(), "transit_panel_directions_tapped")
        }
    }

    /** The view model saves or removes the favourite; the panel then shows the new state. A guest is asked to sign in. */
    override fun toggleStopItem() {
        val item = viewModel.getSelectedItem()
        if (!viewModel.isPanelExpanded()) {
            DialogExtensions.requireDialogHost(fragment).showDialog(
                DialogKind.Error(
                    "dialog:user_not_authorised",
                    fragment.getString(R.string.dialog_title_sign_in),
                    DialogAction(DialogResponse.Button1, fragment.getString(R.string.generic_action_ok)),
                    DialogAction(DialogResponse.Cancel, fragment.getString(R.string.action_cancel)),
                    false,
                )
            )
            return
        }
        when (item) {
            is TransitStopItem -> store.data.onNext(item.copy(isFavourite = !item.isFavourite))
            is PlaceItem -> store.data.onNext(item.copy(isFavourite = !item.isFavourite))
            is AgencyCustomItem -> store.data.onNext(item.copy(isFavourite = !item.isFavourite))
        }
    }

    /**
     * The links open or close; the choice is kept for the stop (and as the default for others), which the stop's
     * header reads when it is shown again.
     */
    override fun onCustomLinksExpandToggled() {
        val expanded = (viewModel.contentLiveData.value as? PlaceSelection)?.customLinksExpanded != true
        (viewModel.getSelectedItem() as? TransitStopItem)?.let { viewModel.selectItem(it.stop.primaryCode, expanded) }
        updatePanel(true)
    }

    /** The arrivals header's button: after an error it loads the arrivals again; with none, it hides the header. */
    override fun toggleWatchingClick() {
        when (viewModel.stopState.arrivalsListModel.value) {
            is ArrivalsError -> viewModel.observePeopleFilter()
            is ArrivalsEmpty -> viewModel.setShowing(false)
            else -> Unit
        }
    }

    override fun clearTransitFilters() = viewModel.addRecentRoute()

    override fun openTimeTravel() = navigator.showTimePicker()

    /** Back from a custom link's screen: the arrivals are loaded again. */
    override fun onCustomLinksActivityReturn(result: Any?) = viewModel.observePeopleFilter()

    override fun onRouteFilterClicked(route: InfoPanelContract.SelectableTransitRoute) = viewModel.setArrival(route.name)

    /** The lozenges changed: the arrivals list goes back to its top on its next update. */
    override fun onRouteFilterItemClicked() {
        fragment.scrollToTopOnUpdate = true
    }

    override fun onActivityReturn() = viewModel.observePeopleFilter()

    /** The panel's item is shown again (its header and arrivals worked out anew). */
    override fun updatePanel(animate: Boolean) {
        store.data.value?.let { store.data.onNext(it) }
    }

    /** Nothing in the tree says what the panel does once its arrivals are shown; the list scrolls itself (ActionDispatcher 3). */
    override fun onArrivalsShown(arrivals: List<ArrivalItem>) = Unit
}

/*
 * Maps a numeric kind to one action of the info panel content fragment. Each call casts its single
 * argument to the type that kind expects, then forwards to the fragment's view model, navigator,
 * bottom panel or dialog manager. Kinds 2 and 4 look for a bottom panel first. When there is none,
 * kind 2 plans the journey directly and kind 4 dismisses a bottom sheet parent. Kind 5 checks
 * whether system notifications are enabled before starting or stopping arrival tracking. Any kind
 * outside 0 to 8 shows a sign-in dialog when the view model's isPanelExpanded returns false, which
 * InfoPanelViewModel does only for a signed-out user.
 */
package app.infopanel

import app.alerts.ui.ArrivalTracking
import app.alerts.ui.DialogExtensions
import app.config2.ActionDispatcher
import app.loader.FavouritesLoader
import co.zenbevo.android.lib.analytics.AnalyticsModules
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.notifications.impl.NotificationsManagerImpl
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.dialog.DialogManagerImpl
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.SelectNodeContract
import travel.ticketless.app.activities.main.travel.map.infoPanel.InfoPanelContentFragment
import travel.ticketless.app.ui.panel.BottomPanelFragment
import travel.ticketless.app.ui.views.PanelHeaderView

/**
 * A single callback type whose behaviour is set by kind. Each kind expects its own param type, and
 * a mismatch throws ClassCastException. Every branch returns Unit.
 */
internal class InfoPanelCallback(
    val fragment: InfoPanelContentFragment,
    val kind: Int
) : (Any?) -> Any? {

    /**
     * The header view is not stored, so a callback built from a header always behaves as kind 4:
     * it hides the bottom panel or dismisses a bottom sheet parent.
     */
    constructor(fragment: InfoPanelContentFragment, view: PanelHeaderView) : this(fragment, 4)

    /**
     * Every branch casts param before any side effect, so a mismatched argument fails without
     * changing state.
     */
    override fun invoke(param: Any?): Any? {
        val fragment = this.fragment
        when (kind) {
            0 -> {
                // Kind 0 takes a (stop code, expanded) pair, and both elements are cast one by
                // one, so a pair holding other types fails here.
                val pair = param as Pair<*, *>
                fragment.viewModel.selectItem(pair.first as String, pair.second as Boolean)
                return Unit
            }
            1 -> {
                // Kinds 1, 2, 3, 4 and 8 take Unit, and the cast only checks the argument.
                val unit = param as Unit
                (fragment.viewModel as InfoPanelViewModel).addRecentRoute()
                return Unit
            }
            2 -> {
                val unit = param as Unit
                // Only stop, place and custom location items become a journey endpoint; any other
                // selection, or none, leaves nodeModel null and the tap does nothing.
                val selectedItem = fragment.viewModel.getSelectedItem()

                val nodeModel = when (selectedItem) {
                    is TransitStopItem -> SelectNodeContract.NodeModel.TransitStop(selectedItem.stop, selectedItem.customName)
                    is PlaceItem -> SelectNodeContract.NodeModel.Place(selectedItem.place, selectedItem.customName, null)
                    is AgencyCustomItem -> SelectNodeContract.NodeModel.CustomLocation(selectedItem.customLocation, selectedItem.customName)
                    else -> null
                }

                if (nodeModel != null) {
                    val panelFragment = fragment.bottomPanel()
                    if (panelFragment != null) {
                        // With a bottom panel, the node model goes to an ActionDispatcher of kind
                        // 2 that is passed with the move to Hidden. The analytics event below is
                        // logged only on the path with no panel.
                        panelFragment.moveTo(
                            BottomPanelFragment.State.Hidden,
                            ActionDispatcher(fragment, 2, nodeModel)
                        )
                    } else {
                        fragment.navigator.planJourney(null, nodeModel, null)
                        AnalyticsModules.logEvent(fragment.analytics(), "transit_panel_directions_tapped")
                    }
                    // bottomPanel() is queried again: with a panel it is also set to Hidden here,
                    // and without one this call does nothing.
                    fragment.bottomPanel()?.setState(BottomPanelFragment.State.Hidden)
                }
                return Unit
            }
            3 -> {
                val unit = param as Unit
                fragment.navigator.openInfo()
                return Unit
            }
            4 -> {
                val unit = param as Unit
                val panelFragment = fragment.bottomPanel()
                if (panelFragment != null) {
                    panelFragment.setState(BottomPanelFragment.State.Hidden)
                } else {
                    // Without a bottom panel, only a BottomSheetDialogFragment parent gets dismiss()
                    // called. Any other parent leaves the tap with no effect.
                    val parentFragment = fragment.parentFragment
                    if (parentFragment is BottomSheetDialogFragment) {
                        parentFragment.dismiss()
                    }
                }
                return Unit
            }
            5 -> {
                // Kind 5 accepts only TransitStopFound or NotificationsNeeded; any other
                // PanelAction throws NoWhenBranchMatchedException.
                val item = param as PanelAction

                if (item is TransitStopFound) {
                    fragment.navigator.showStop(item.result.stop)
                } else if (item is NotificationsNeeded) {
                    // The fragment's analytics object is cast to NotificationsManagerImpl to reach
                    // the system notification manager.
                    val manager = fragment.analytics as NotificationsManagerImpl
                    val notificationManager = manager.notificationHelper().notificationManager
                    val notificationsEnabled = notificationManager.areNotificationsEnabled()

                    // With notifications enabled, an untracked arrival starts tracking for its
                    // stop code and route and records the request on the fragment, while a tracked
                    // one stops tracking. With notifications disabled, tracking is left as it is
                    // and the disabled-notifications dialog is shown instead.
                    if (notificationsEnabled) {
                        if (!item.isTracked) {
                            ArrivalTracking.start(fragment.navigator, item.stopCode, item.routeName)
                            fragment.setTrackingRequested(true)
                        } else {
                            fragment.arrivalTracking.stop()
                        }
                    } else {
                        fragment.showNotificationsDisabledDialog()
                    }
                } else {
                    throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            6 -> {
                // Kind 6 takes a route name, which InfoPanelViewModel forwards to its selection
                // store.
                val routeName = param as String
                (fragment.viewModel as InfoPanelViewModel).setArrival(routeName)
                return Unit
            }
            7 -> {
                // Kind 7 starts the given loader with the host activity; requireActivity throws if
                // the fragment is not attached.
                val repository = param as FavouritesLoader
                val activity = fragment.requireActivity()
                repository.start(activity)
                return Unit
            }
            8 -> {
                val unit = param as Unit
                // Sets the fragment's reload flag, then restarts the people-filter observation in
                // the selection store.
                fragment.reloadRequested = true
                (fragment.viewModel as InfoPanelViewModel).observePeopleFilter()
                return Unit
            }
            else -> {
                // Every kind not matched above, whether 9 or higher or negative, lands here.
                val unit = param as Unit
                val viewModel = fragment.viewModel
                // In InfoPanelViewModel this call toggles the favourite and returns false only
                // when the user is signed out; only then is the tagged Error dialog with OK and
                // Cancel shown.
                if (!viewModel.isPanelExpanded()) {
                    val context = fragment
                    val dialogManager = DialogExtensions.dialogManager(context)
                    val title = context.getString(R.string.dialog_title_sign_in)
                    val okAction = DialogAction(
                        DialogResponse.Button1,
                        context.getString(R.string.generic_action_ok)
                    )
                    val cancelAction = DialogAction(
                        DialogResponse.Cancel,
                        context.getString(R.string.action_cancel)
                    )
                    val signInDialog = DialogKind.Error(
                        "dialog:user_not_authorised",
                        title,
                        okAction,
                        cancelAction
                    )
                    (dialogManager as DialogManagerImpl).show(signInDialog)
                }
                return Unit
            }
        }
    }
}

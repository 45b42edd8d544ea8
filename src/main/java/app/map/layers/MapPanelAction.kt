package app.map.layers

import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import app.util2.IntentLauncher
import co.zenbevo.android.lib.analytics.logEvent
import travel.ticketless.app.activities.main.travel.map.MapFragment
import travel.ticketless.app.ui.panel.BottomPanelFragment

/**
 * Each panel action clears `firstLoad` first. If no bottom panel is found, only the flag and
 * container height change.
 */
fun MapFragment.halfExpandPanelAction(): () -> Unit = {
    firstLoad = false
    binding.panelContainer.updateLayoutParams { height = ViewGroup.LayoutParams.MATCH_PARENT }
    findBottomPanel()?.behavior?.isFitToContents = false
    findBottomPanel()?.setPanelState(BottomPanelFragment.State.HalfExpanded)
}

fun MapFragment.fillPanelAction(): () -> Unit = {
    firstLoad = false
    binding.panelContainer.updateLayoutParams { height = ViewGroup.LayoutParams.MATCH_PARENT }
    findBottomPanel()?.behavior?.isFitToContents = false
}

/**
 * Unlike half or full, expanding wraps content height and lets the sheet fit its contents.
 */
fun MapFragment.expandPanelAction(): () -> Unit = {
    firstLoad = false
    binding.panelContainer.updateLayoutParams { height = ViewGroup.LayoutParams.WRAP_CONTENT }
    findBottomPanel()?.behavior?.isFitToContents = true
    findBottomPanel()?.setPanelState(BottomPanelFragment.State.Expanded)
}

fun MapFragment.resetBottomMarginAction(): () -> Unit = {
    updateBottomMargin(isVisible = false, isSwipeAction = true)
}

/**
 * Returns null while the fragment has no context, for example when detached.
 */
fun MapFragment.locationEnabledCheck(): () -> Boolean? = {
    context?.let { IntentLauncher.isLocationEnabled(it) }
}

fun MapFragment.planTappedAction(): () -> Unit = {
    mapCoordinator.requestJourney(null, null, null)
    session.logEvent("travel_panel_plan_tapped")
}

/**
 * The panel actions above as one callback, picked by [kind] in the order they are listed: 0 half
 * expand, 1 fill, 2 expand, 3 reset the bottom margin, 4 the location check, 5 the plan tap (the
 * map menu's plan button, MapMenuContent).
 */
class MapPanelAction(private val fragment: MapFragment, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> fragment.halfExpandPanelAction()()
        1 -> fragment.fillPanelAction()()
        2 -> fragment.expandPanelAction()()
        3 -> fragment.resetBottomMarginAction()()
        4 -> fragment.locationEnabledCheck()()
        else -> fragment.planTappedAction()()
    }
}

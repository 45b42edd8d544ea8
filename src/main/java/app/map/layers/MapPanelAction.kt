package app.map.layers

import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import app.navigation.map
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
    findBottomPanel()?.behavior?.K(false)
    findBottomPanel()?.setPanelState(BottomPanelFragment.State.HalfExpanded)
}

fun MapFragment.fillPanelAction(): () -> Unit = {
    firstLoad = false
    binding.panelContainer.updateLayoutParams { height = ViewGroup.LayoutParams.MATCH_PARENT }
    findBottomPanel()?.behavior?.K(false)
}

/**
 * Unlike half or full, expanding wraps content height and passes true to `K`.
 */
fun MapFragment.expandPanelAction(): () -> Unit = {
    firstLoad = false
    binding.panelContainer.updateLayoutParams { height = ViewGroup.LayoutParams.WRAP_CONTENT }
    findBottomPanel()?.behavior?.K(true)
    findBottomPanel()?.setPanelState(BottomPanelFragment.State.Expanded)
}

fun MapFragment.resetBottomMarginAction(): () -> Unit = {
    updateBottomMargin(recenter = false, animate = true)
}

/**
 * Returns null while the fragment has no context, for example when detached.
 */
fun MapFragment.locationEnabledCheck(): () -> Boolean? = {
    context?.let { IntentLauncher.isLocationEnabled(it) }
}

fun MapFragment.planTappedAction(): () -> Unit = {
    map(mapCoordinator)
    session.logEvent("travel_panel_plan_tapped")
}

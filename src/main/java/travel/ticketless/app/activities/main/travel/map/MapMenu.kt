package travel.ticketless.app.activities.main.travel.map

import androidx.compose.runtime.Composable
import app.alerts.ui.ActionButtons
import app.map.layers.MenuViewState

/** The travel map's side menu: saved stops and the map layers; the plan button is not shown here. */
@Composable
fun MapMenu(onSavedStopsClick: () -> Unit, onMapLayersClick: () -> Unit) {
    ActionButtons(MenuViewState(false, false), onSavedStopsClick, {}, onMapLayersClick)
}

package travel.ticketless.app.activities.main.travel.map

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import app.map.layers.MenuViewState
import app.theme3.AppThemeLocals.AppTheme

/**
 * The travel map's side menu (MapMenuContent: saved stops, plan, map layers), labelled and offering
 * the plan button as the view model's location controls state says (MapEventHandler kind 11); until
 * that state is first posted, the labels show and the plan button does not.
 */
@Composable
fun MapFragment.MapMenu() {
    val controls by viewModel.locationControlsState.observeAsState()
    val menuState = remember { derivedStateOf { controls?.let { MenuViewState(it.showLabels, it.locationEnabled) } ?: MenuViewState(true, false) } }
    AppTheme { MapMenuContent(this, menuState).invoke(currentComposer, 0) }
}

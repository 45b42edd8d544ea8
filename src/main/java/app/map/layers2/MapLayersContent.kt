/*
 * Draws, in l's receiver scope, optional vehicle and vehicle-label toggles, a traffic toggle, then
 * sections for preferred routes, custom location filters and the app tour, separated by spacers
 * and dividers. Every toggle reads its checked value from state on each recomposition and reports
 * through a ToggleCallback remembered against onAction, so the callbacks are rebuilt only when
 * onAction changes. The class keeps no state of its own; changes leave only through the
 * constructor callbacks.
 */
package app.map.layers2

import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.v_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.alerts.di.IconManager
import app.alerts.ui.SpacerComposable
import app.composables.DropdownMenuLambda
import app.composables.ScreenContentLambda
import androidx.compose.ui.Modifier
import app.util2.AlertPriorityIcons
import app.util2.LayerWidgets
import app.util2.StringResources
import layoutkit.Spacers
import map.state.MapViewState
import p0.l
import travel.ticketless.app.R

class MapLayersContent(
    val state: MapViewState,
    val onAction: (Action, Boolean) -> Unit,
    val onSelect: (PreferenceItem) -> Unit,
    val listHolder: IconManager,
    val onLayer: ((LayerItem) -> Unit),
    val onToggle: (Boolean) -> Unit
) :
    (@Composable l.() -> Unit) {

    @Composable
    override fun l.invoke() {
        val modifier = Modifier
        // Both vehicle toggles appear only when showVehicleOptions is true; the traffic toggle is
        // always shown.
        if (state.showVehicleOptions) {
            // Each toggle gets a ToggleCallback with its own integer (0, 1, 2) next to the same
            // onAction.
            LayerWidgets.toggle(
                icon = AlertPriorityIcons.painter(R.drawable.ic_bus),
                label = StringResources.get(R.string.map_layer_vehicle),
                checked = state.vehiclesEnabled,
                onCheckedChange = remember(onAction) { ToggleCallback(0, onAction) }
            )
            // This call is positional: after the label and its checked value it also receives
            // vehiclesEnabled, so its arguments follow the main vehicle toggle.
            LayerWidgets.toggle(
                a_2.p(modifier, 32.0f),
                AlertPriorityIcons.painter(R.drawable.ic_type_bus),
                StringResources.get(R.string.filter_label_vehicle_labels),
                state.vehicleLabelsEnabled,
                state.vehiclesEnabled,
                remember(onAction) { ToggleCallback(1, onAction) }
            )
        }
        LayerWidgets.toggle(
            icon = AlertPriorityIcons.painter(R.drawable.ic_map_traffic),
            label = StringResources.get(R.string.map_layer_traffic),
            checked = state.trafficEnabled,
            onCheckedChange = remember(onAction) { ToggleCallback(2, onAction) }
        )
        // The 8dp space, divider, 16dp space pattern comes before each later section.
        Spacers.space(v_2.d(modifier, 8.0f))
        SpacerComposable.divider()
        Spacers.space(v_2.d(modifier, 16.0f))
        // DropdownMenuLambda gets state, onAction, onSelect and 3 here, but state, listHolder,
        // onLayer and 4 for the custom section.
        LayerWidgets.section(
            null,
            StringResources.get(R.string.map_layer_preferred_routes),
            DropdownMenuLambda(
                state,
                onAction,
                onSelect,
                3
            )
        )
        Spacers.space(v_2.d(modifier, 8.0f))
        // With no customLocationFilterPreferences the custom section and its divider are skipped,
        // leaving two 8dp spaces back to back.
        if (state.customLocationFilterPreferences.isNotEmpty()) {
            SpacerComposable.divider()
            Spacers.space(v_2.d(modifier, 16.0f))
            LayerWidgets.section(
                null,
                StringResources.get(R.string.map_layer_custom),
                DropdownMenuLambda(
                    state,
                    listHolder,
                    onLayer,
                    4
                )
            )
        }
        Spacers.space(v_2.d(modifier, 8.0f))
        SpacerComposable.divider()
        Spacers.space(v_2.d(modifier, 16.0f))
        // ScreenContentLambda is the only place onToggle is used.
        LayerWidgets.section(
            null,
            StringResources.get(R.string.app_tour_layer_title),
            ScreenContentLambda(state, 3, onToggle)
        )
    }

}

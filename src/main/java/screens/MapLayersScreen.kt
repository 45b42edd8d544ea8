/*
 * Draws the map layers sheet as one scrolling column of labelled switches read from a
 * MapViewState. A switch does not change the state itself: it reports the new value through the
 * matching callback, so the sheet shows the change only once the caller passes in a new state.
 * Layer switches report a layer object and the new value. Filter switches report a rebuilt filter
 * that carries the new enabled flag.
 */
package screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.filter2.StopFilter
import app.map.layers.RouteItemMatcher
import app.map.layers.TrafficLayer
import app.map.layers.TransitLayer
import app.map.layers.VehicleRoutes
import app.map.layers.VehiclesLayer
import app.util2.TransitStopIcons
import map.state.MapViewState
import travel.ticketless.app.R
import travel.ticketless.app.usecase.customLocationFilters.CustomLocationFiltersUseCase

/** The map layers sheet that MapLayersDialogFragment shows (through mapLayers.MapLayersContent). */
object MapLayersScreen {

    /**
     * A title with a close button, a switch per map layer (the vehicle ones only while
     * [MapViewState.showVehicleOptions]), the transit stop filters (while
     * [MapViewState.showMapFilters]), the custom location categories and the menu's button labels.
     */
    @JvmStatic
    @Composable
    fun MapLayersSheet(
        state: MapViewState,
        modifier: Modifier = Modifier,
        onClose: () -> Unit,
        onLayerChange: (RouteItemMatcher, Boolean) -> Unit,
        onTransitFilterChange: (StopFilter) -> Unit,
        onCustomLocationFilterChange: (CustomLocationFiltersUseCase.Filter) -> Unit,
        onButtonLabelsChange: (Boolean) -> Unit,
    ) {
        // The column scrolls because the number of filter rows grows with the number of
        // preferences the state holds.
        Column(modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.filter_label_map_layers), Modifier.weight(1f), style = MaterialTheme.typography.h6)
                TextButton(onClick = onClose) { Text(stringResource(R.string.action_close)) }
            }
            // The vehicle labels switch can be toggled only while vehiclesEnabled is true.
            if (state.showVehicleOptions) {
                SwitchRow(stringResource(R.string.map_layer_vehicle), state.vehiclesEnabled) { onLayerChange(VehiclesLayer, it) }
                SwitchRow(stringResource(R.string.filter_label_vehicle_labels), state.vehicleLabelsEnabled, state.vehiclesEnabled) {
                    onLayerChange(VehicleRoutes, it)
                }
            }
            SwitchRow(stringResource(R.string.map_layer_transit), state.transitStopsEnabled) { onLayerChange(TransitLayer, it) }
            SwitchRow(stringResource(R.string.map_layer_traffic), state.trafficEnabled) { onLayerChange(TrafficLayer, it) }
            // The section is hidden when showMapFilters is false or the list is empty. Only
            // StopFilter entries get a row, and each row is disabled while the transit layer is
            // off. A row's label comes from the first stop type of its filter's type, so that set
            // must not be empty, or first() throws.
            if (state.showMapFilters && state.transitFilterPreferences.isNotEmpty()) {
                Divider(Modifier.padding(vertical = 8.dp))
                Text(stringResource(R.string.map_layer_preferred_routes), style = MaterialTheme.typography.subtitle1)
                state.transitFilterPreferences.filterIsInstance<StopFilter>().forEach { filter ->
                    SwitchRow(stringResource(TransitStopIcons.getTypeLabelRes(filter.type.stopTypes.first())), filter.enabled, state.transitStopsEnabled) {
                        // A new StopFilter with the same type and the switch's value is passed up,
                        // and the shown filter is left as it is.
                        onTransitFilterChange(StopFilter(filter.type, it))
                    }
                }
            }
            if (state.customLocationFilterPreferences.isNotEmpty()) {
                Divider(Modifier.padding(vertical = 8.dp))
                Text(stringResource(R.string.map_layer_custom), style = MaterialTheme.typography.subtitle1)
                state.customLocationFilterPreferences.filterIsInstance<CustomLocationFiltersUseCase.Filter>().forEach { filter ->
                    val title = LocalContext.current.run { resources.getIdentifier(filter.category.titleResName, "string", packageName) }
                    if (title != 0) SwitchRow(stringResource(title), filter.enabled) { onCustomLocationFilterChange(filter.copy(enabled = it)) }
                }
            }
            Divider(Modifier.padding(vertical = 8.dp))
            // The last switch sets the map menu's button labels (showMapMenuLabels) under the app
            // tour layer title.
            SwitchRow(stringResource(R.string.app_tour_layer_title), state.showMapMenuLabels) { onButtonLabelsChange(it) }
        }
    }

    /**
     * One row: the label takes the remaining width and the switch sits at the end. Passing enabled
     * as false disables only the switch, not the label.
     */
    @Composable
    private fun SwitchRow(label: String, checked: Boolean, enabled: Boolean = true, onCheckedChange: (Boolean) -> Unit) {
        Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(label, Modifier.weight(1f))
            Switch(checked = checked, onCheckedChange = onCheckedChange, enabled = enabled)
        }
    }
}

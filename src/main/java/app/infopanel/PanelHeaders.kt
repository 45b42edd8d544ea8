package app.infopanel

import Lk.PanelHeaderData
import app.icons.IconSpec
import app.stopicon.ColoredStopIcon
import app.stopicon.StopIconStyle
import java.time.LocalDateTime

/**
 * The info panel header (what InfoPanelContentFragment.showPanelHeader shows) of the view model's panel state: a stop's
 * [PlaceSelection] (MapViewModelCallbacks kind 1) with its departures under the header, a place's [StopSelection] (kind
 * 2), which has nothing under it, and a custom location's [AgencySelection] (kind 3) with its content (text and picture)
 * under it; a selected vehicle ([ClearSelection], kind 4) shows no place header, only the vehicle's details panel under
 * it; any other state is taken as a header already. The stop's links (its CustomLinkItem buttons) are listed while the
 * header shows links.
 */
fun panelHeaderOf(state: Any?, directionsEnabled: Boolean): PanelHeaderData? = when (state) {
    is PlaceSelection -> PanelHeaderData(
        showingInfoPanel = true,
        stopIconStyle = state.icon,
        selectedStopName = state.title,
        stopDistance = state.distance,
        stopDistanceContentDescription = state.distanceDescription,
        enableDirections = directionsEnabled,
        saved = state.saved,
        customLinks = if (state.customLinksVisible) state.items.filterIsInstance<ListItem>() else emptyList(),
        analyticsName = state.id,
        expandCustomLinks = state.customLinksExpanded,
        enableTravelInTime = true,
        selectedTravelDateTime = state.updatedAt as LocalDateTime?,
        defaultIcon = travel.ticketless.app.activities.main.travel.map.infoPanel.arrivals.ArrivalsFragment::class,
    )
    is StopSelection -> PanelHeaderData(
        showingInfoPanel = true,
        stopIconStyle = stopIconOf(state.icon),
        selectedStopName = state.title,
        stopDistance = state.distance,
        stopDistanceContentDescription = state.detailedDistance,
        enableDirections = state.enabled,
        saved = state.favourite,
        customLinks = emptyList(),
        analyticsName = state.id,
        expandCustomLinks = false,
        enableTravelInTime = false,
        selectedTravelDateTime = null,
        defaultIcon = null,
    )
    is AgencySelection -> PanelHeaderData(
        showingInfoPanel = true,
        stopIconStyle = stopIconOf(state.icon),
        selectedStopName = state.title,
        stopDistance = state.distance,
        stopDistanceContentDescription = state.distanceDescription,
        enableDirections = state.showDirections,
        saved = state.saved,
        customLinks = emptyList(),
        analyticsName = state.id,
        expandCustomLinks = state.customLinksExpanded,
        enableTravelInTime = false,
        selectedTravelDateTime = null,
        defaultIcon = travel.ticketless.app.activities.main.travel.map.infoPanel.customLocation.CustomLocationContentFragment::class,
    )
    ClearSelection -> PanelHeaderData(
        showingInfoPanel = false,
        stopIconStyle = null,
        selectedStopName = null,
        stopDistance = null,
        stopDistanceContentDescription = null,
        enableDirections = false,
        saved = false,
        customLinks = emptyList(),
        analyticsName = null,
        expandCustomLinks = false,
        enableTravelInTime = false,
        selectedTravelDateTime = null,
        defaultIcon = travel.ticketless.app.activities.main.travel.map.infoPanel.vehicleDetails.VehicleDetailsContentFragment::class,
    )
    else -> state as PanelHeaderData?
}

/** A place's or custom location's [IconSpec] drawn as the stop icon it spells out (ColoredStopIcon's fields). */
private fun stopIconOf(icon: Any?): Any? =
    if (icon is IconSpec) ColoredStopIcon(StopIconStyle.STANDARD, icon.color, icon.iconKey, null, icon.fallbackRes) else icon

package app.infopanel

import Lk.PanelHeaderData
import java.time.LocalDateTime

/**
 * The info panel header (what InfoPanelContentFragment.showPanelHeader shows) of the view model's panel state: a stop's
 * [PlaceSelection] (MapViewModelCallbacks kind 1); any other state is taken as a header already. The stop's links
 * (its CustomLinkItem buttons) are listed while the header shows links.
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
    else -> state as PanelHeaderData?
}

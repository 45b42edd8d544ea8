package travel.ticketless.app.activities.main.travel.map

import travel.ticketless.app.ui.panel.BottomPanelFragment

/** What the travel map's fragment tells its view model (MapViewModel.sendEvent). */
sealed class MapEvent {
    /** The location permission answer came back, so the location state is stale. */
    object LocationSettingsInvalidated : MapEvent()

    /** The user turned location on from the location-settings resolution. */
    object LocationSettingAccepted : MapEvent()

    /** The user left location off in the location-settings resolution. */
    object LocationSettingRejected : MapEvent()

    /** A map layer manager changed: the map became ready, or a marker was selected. */
    object MapManagerChange : MapEvent()

    /** The camera came to rest on a new target. */
    object LocationChange : MapEvent()

    /** The map's visible query area changed. */
    object QueryAreaChange : MapEvent()

    /** The warning banner was laid out again. */
    object WarningLayoutChange : MapEvent()

    object AddPlaceTap : MapEvent()

    object SearchTap : MapEvent()

    /** The bottom panel moved to [state]. */
    data class BottomPanelChange(val state: BottomPanelFragment.State) : MapEvent()
}

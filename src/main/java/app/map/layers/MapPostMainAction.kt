package app.map.layers

import app.alerts.ui.PermissionCheck
import app.map.events.MapEvent
import travel.ticketless.app.activities.main.travel.lanveNo.LanveNoMapFragment
import travel.ticketless.app.activities.main.travel.map.MapFragment

/**
 * Any location permission is enough to locate. Without one, the user is sent to location settings.
 */
fun MapEvent.mapPostMainAction(): MapFragment.() -> Unit = {
    if (PermissionCheck.hasAnyPermission(this@mapPostMainAction)) {
        locateUser()
    } else {
        showLocationSettingsDialog()
    }
}

/**
 * This is the journey planner counterpart with the same permission rule.
 */
fun MapEvent.lanveNoPostMainAction(): LanveNoMapFragment.() -> Unit = {
    if (PermissionCheck.hasAnyPermission(this@lanveNoPostMainAction)) {
        onLocateMeTapped()
    } else {
        showLocationSettingsDialog()
    }
}

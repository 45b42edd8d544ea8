/*
 * Builds receiver lambdas for both map fragments that locate the user when the MapEvent reports
 * any permission, and otherwise open the location settings dialog.
 */
package app.map.layers

import app.alerts.ui.PermissionCheck
import app.alerts.ui.hasAnyPermission
import permissions.MapEvent
import travel.ticketless.app.activities.main.travel.lanveNo.LanveNoMapFragment
import travel.ticketless.app.activities.main.travel.map.MapFragment

fun MapEvent.mapPostMainAction(): MapFragment.() -> Unit = {
    if (this@mapPostMainAction.hasAnyPermission()) {
        locateUser()
    } else {
        showLocationSettingsDialog()
    }
}

fun MapEvent.lanveNoPostMainAction(): LanveNoMapFragment.() -> Unit = {
    if (this@lanveNoPostMainAction.hasAnyPermission()) {
        onLocateMeTapped()
    } else {
        showLocationSettingsDialog()
    }
}

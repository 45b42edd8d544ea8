package app.map.layers

import androidx.fragment.app.Fragment
import permissions.Allowed
import permissions.LocationPermissionState
import travel.ticketless.app.activities.main.travel.map.MapFragment

/** MapFragmentHandler's panel actions (0 half expand, 1 fill, 2 expand, 3 reset the bottom margin) are [MapPanelAction]. */
typealias MapFragmentAction = MapPanelAction

/**
 * MapFragmentHandler's tip callback (it passes kind 1): shows a tip's title and message on the map,
 * as [accessibilityHandledCallback] does.
 */
class MapFragmentCallback(private val fragment: MapFragment, private val kind: Int) : (String, String) -> Unit {
    override fun invoke(title: String, message: String) = fragment.accessibilityHandledCallback()(title, message)
}

/**
 * A location permission state reaching the started map: kind 0 moves the camera to the user once
 * location is allowed, as the map does when its permission state turns granted.
 */
class PermissionsAction(private val state: LocationPermissionState, private val kind: Int) : (Fragment) -> Unit {
    override fun invoke(fragment: Fragment) {
        if (state is Allowed) (fragment as MapFragment).mapLocationManager.resetCamera()
    }
}

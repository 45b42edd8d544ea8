package permissions

/** Whether the map follows the user's location (and heading). */
sealed class FollowModeState

object FollowModeOff : FollowModeState()

object FollowModeOn : FollowModeState()

object FollowModeCompass : FollowModeState()

/** The location permission state under the name the map handler uses. */
typealias LocationPermissions = LocationPermissionState

package permissions

/**
 * The location permission and services state ZenbeVoLocationManager publishes on each check;
 * a session requests updates only while it is [Allowed].
 */
sealed class LocationPermissionState

/** Not asked yet, or asked before and since revoked in a way that allows asking again. */
object Unknown : LocationPermissionState()

/** Neither fine nor coarse location is granted after the prompt was seen. */
object Denied : LocationPermissionState()

/** A permission is granted but the device's location services are off. */
object ServicesDisabled : LocationPermissionState()

/** A permission is granted and location services are on; [fineLocation] is whether fine access was granted. */
data class Allowed(val fineLocation: Boolean) : LocationPermissionState()

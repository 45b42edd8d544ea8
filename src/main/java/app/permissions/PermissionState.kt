package app.permissions

/** Whether a runtime permission is granted, and if not whether to show the rationale first. */
sealed class PermissionState {
    data object Granted : PermissionState()

    data class Unknown(val shouldShowRationale: Boolean) : PermissionState()
}

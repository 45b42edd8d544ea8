package app.userdetails

import android.app.KeyguardManager
import travel.ticketless.app.activities.userDetails.UserDetailsActivity

/** The device's side of deleting the account, as the confirmation dialog reads it. */
internal class DeviceAuthModel(private val keyguardManager: KeyguardManager?) {
    /** Whether the device has a secure lock screen to confirm the owner with before the deletion. */
    val isAuthenticationAvailable: Boolean
        get() = keyguardManager?.isDeviceSecure == true
}

internal val UserDetailsActivity.appModel: DeviceAuthModel
    get() = DeviceAuthModel(getSystemService(KeyguardManager::class.java))

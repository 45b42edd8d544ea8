package security

import androidx.lifecycle.ViewModel
import app.security.SecurityController
import notifications.NotificationFeatureType

/**
 * The security screens' view model, built from the tamper feature (the security module and
 * app.routeinformation.internal.ConfigLambda 1 register it); nothing calls a member of it yet.
 */
class SecurityFeatureViewModel(
    val tamperManager: NotificationFeatureType,
) : ViewModel(), SecurityController

/*
 * Connects the account-deletion biometric prompt to the activity: a successful check asks the view
 * model to delete the account as authenticated, and a cancel or any error dismisses the auth
 * session through the activity's dialog manager.
 */
package app.userdetails

import androidx.biometric.BiometricPrompt
import app.alerts.ui.BiometricAuthCallback
import auth.deleteAccount
import auth.dismissAuthSession
import travel.ticketless.app.activities.userDetails.UserDetailsActivity

class DeleteAccountAuthCallback(@JvmField val activity: UserDetailsActivity) :
    BiometricAuthCallback() {

    override fun onAuthSuccess(result: BiometricPrompt.AuthenticationResult) {
        activity.viewModel.deleteAccount(authenticated = true)
    }
    override fun onAuthCancelError() {
        dismissAuthSession(activity.dialogManager)
    }

    override fun onAuthError(errString: CharSequence) {
        dismissAuthSession(activity.dialogManager)
    }
}

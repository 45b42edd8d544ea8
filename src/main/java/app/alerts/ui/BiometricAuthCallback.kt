package app.alerts.ui

import androidx.biometric.BiometricPrompt

/**
 * A biometric or device-credential prompt's answer in three: confirmed, dismissed by the user, or
 * failed with the error's message.
 */
abstract class BiometricAuthCallback : BiometricPrompt.AuthenticationCallback() {

    abstract fun onAuthSuccess(result: BiometricPrompt.AuthenticationResult)

    abstract fun onAuthCancelError()

    abstract fun onAuthError(errString: CharSequence)

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        onAuthSuccess(result)
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        when (errorCode) {
            BiometricPrompt.ERROR_USER_CANCELED,
            BiometricPrompt.ERROR_NEGATIVE_BUTTON,
            BiometricPrompt.ERROR_CANCELED -> onAuthCancelError()
            else -> onAuthError(errString)
        }
    }
}

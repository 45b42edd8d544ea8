/*
 * Rebuilds the forgot-password screen's navigation arguments from a Bundle, and fails when the
 * emailAddress key is absent.
 */
package app.forgotpassword

import android.os.Bundle
import androidx.navigation.NavArgs

data class ForgotPasswordFragmentArgs(
    val emailAddress: String?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ForgotPasswordFragmentArgs {
            bundle.classLoader = ForgotPasswordFragmentArgs::class.java.classLoader

            val emailAddress: String?
            if (bundle.containsKey("emailAddress")) {
                // A key that is present but holds null still passes, so emailAddress can be null.
                emailAddress = bundle.getString("emailAddress")
            } else {
                throw IllegalArgumentException("Required argument \"emailAddress\" is missing and does not have an android:defaultValue")
            }

            return ForgotPasswordFragmentArgs(emailAddress)
        }
    }
}

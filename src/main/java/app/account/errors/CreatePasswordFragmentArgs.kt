/*
 * Carries the create-account form as the create-password screen's navigation argument and rebuilds
 * it from a Bundle. It fails fast when the value is missing, of an unsupported class, or null.
 */
package app.account.errors

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import travel.ticketless.app.activities.susi.common.SusiContract.CreateAccount

data class CreatePasswordFragmentArgs(
    val createAccountForm: CreateAccount.Form
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CreatePasswordFragmentArgs {
            // The bundle needs this class loader to unmarshal the form class.
            bundle.classLoader = CreatePasswordFragmentArgs::class.java.classLoader
            val createAccountForm: CreateAccount.Form?
            if (!bundle.containsKey("createAccountForm")) {
                throw IllegalArgumentException("Required argument \"createAccountForm\" is missing and does not have an android:defaultValue")
            } else {
                // This check looks at the form class itself, not the stored value, so its outcome
                // is the same for every bundle.
                if (!Parcelable::class.java.isAssignableFrom(CreateAccount.Form::class.java)
                    && !Serializable::class.java.isAssignableFrom(CreateAccount.Form::class.java)
                ) {
                    throw UnsupportedOperationException(
                        CreateAccount.Form::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                } else {
                    // A key that is present but holds null also throws, because the argument is
                    // declared non-null.
                    createAccountForm = bundle["createAccountForm"] as CreateAccount.Form?
                    if (createAccountForm == null) {
                        throw IllegalArgumentException(
                            "Argument \"createAccountForm\" is marked as non-null but was passed a null value."
                        )
                    } else {
                        return CreatePasswordFragmentArgs(createAccountForm)
                    }
                }
            }
        }
    }
}

/*
 * Groups the Parcelable form data for signing in and creating an account. @Parcelize generates the
 * parcel code from each Form's constructor properties, so a new field is saved and restored with
 * no extra code.
 */
package travel.ticketless.app.activities.susi.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

class SusiContract {

  object SignIn {

    @Parcelize
    data class Form(
      val userName: String,
      val password: String
    ) : Parcelable

  }

  object CreateAccount {

    @Parcelize
    data class Form(
      val email: String,
      val firstName: String,
      val lastName: String,
      val password: String,
      val company: String?
    ) : Parcelable

  }

}

package travel.ticketless.app.activities.userDetails

import java.io.Serializable

/**
 * What the user details screen is opened for, with the account's email and marketing choice when
 * it completes a new account (CREATION).
 */
data class UserDetailsModel(
    val mode: Mode,
    val email: String? = null,
    val marketingOptIn: Boolean? = null,
) : Serializable {
    enum class Mode {
        CREATION,
        EDIT,
        REGISTRATION,
    }
}

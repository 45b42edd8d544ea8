package createaccount

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import travel.ticketless.app.R
import travel.ticketless.app.activities.susi.common.SusiContract

/** Navigation out of the create-account screen (susi_nav_graph). */
class CreateAccountDirections private constructor() {

    /** To the create-password step; the form goes under the key CreatePasswordFragmentArgs reads. */
    private data class ActionToCreatePassword(val createAccountForm: SusiContract.CreateAccount.Form) : NavDirections {
        override val actionId: Int get() = R.id.createPasswordFragment
        override val arguments: Bundle get() = bundleOf("createAccountForm" to createAccountForm)
    }

    companion object {
        fun actionToCreatePassword(createAccountForm: SusiContract.CreateAccount.Form): NavDirections =
            ActionToCreatePassword(createAccountForm)
    }
}

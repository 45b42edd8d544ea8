package signup

import android.app.Application
import androidx.lifecycle.LiveData
import app.auth2.AppViewModel
import java.util.Optional
import travel.ticketless.app.activities.susi.common.SusiContract.CreateAccount

/**
 * The sign-up flow's activity view model as the create-password screen reads it: [loadingState]
 * emits each state of an account request (started, failed, done, password strength checked).
 */
abstract class AppViewModelImpl(app: Application) : AppViewModel(app) {
    abstract val loadingState: LiveData<*>

    /** Requests the account of [form]; its states come through [loadingState]. */
    abstract fun createAccount(form: CreateAccount.Form)

    /** Rates the password, if any (empty below the minimum length); the rating comes through [loadingState]. */
    abstract fun checkStrength(password: Optional<*>)
}

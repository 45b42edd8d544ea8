package signup

import android.app.Application
import androidx.lifecycle.LiveData
import app.auth2.AppViewModel

/**
 * The sign-up flow's activity view model as the create-password screen reads it: [loadingState]
 * emits each state of an account request (started, failed, done, password strength checked).
 */
abstract class AppViewModelImpl(app: Application) : AppViewModel(app) {
    abstract val loadingState: LiveData<*>
}

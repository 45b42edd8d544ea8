package email

import app.auth.signin.SignInResult
import kotlin.Unit
import travel.ticketless.app.activities.susi.common.signIn.SignInFragment
import app.auth2.GoogleSignInViewModel
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel

/**
 * Event handler for [SignInFragment]. [kind] 0 handles a sign-in navigation request; any other
 * value forwards a [SignInResult] to the Google sign-in view model.
 */
class SignInCallback(private val fragment: SignInFragment, private val kind: Int) : Function1<Any, Any?> {
    /**
     * Any kind other than 0 takes the sign-in result branch. An argument of the wrong type throws
     * ClassCastException at the cast.
     */
    override fun invoke(p0: Any): Any? = when (kind) {
        0 -> {
            p0 as Unit
            (fragment.coordinator as EmailNavigator).navigation.navigateToLogin()
            Unit
        }
        else -> {
            p0 as SignInResult
            fragment.getActivityViewModel<GoogleSignInViewModel>().onSignInResult(p0)
            Unit
        }
    }
}

package app.di3

import android.content.Intent
import androidx.navigation.NavController
import androidx.navigation.findNavController
import app.auth2.SusiNavigation
import app.main.handlers.ActivityLauncher
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.MainActivity
import travel.ticketless.app.activities.susi.forced.ForcedSusiActivity

/** Moves between the forced sign-in screens of [activity], and on to MainActivity once done. */
class SusiNavigator(val activity: ForcedSusiActivity) : SusiNavigation, ForcedSusiRouter {

    override fun getNavController(): NavController =
        activity.findNavController(R.id.navHostFragmentSusiForced)

    override fun navigateToLogin() = navController.navigate(R.id.loginFragment)

    override fun navigateToRegistration() = navController.navigate(R.id.createAccountFragment)

    /** The sign-in button of the screen opens the sign-in form. */
    fun signIn() = navigateToLogin()

    /**
     * A signed-in user whose e-mail address is verified leaves the gate for MainActivity, and the gate is closed;
     * one whose address is not verified yet goes on to the gate's e-mail verification step.
     */
    override fun finishWithResult(ticketVerified: Boolean) {
        if (!ticketVerified) return navController.navigate(R.id.emailVerifiedFragment)
        ActivityLauncher.startActivityWithTransition(activity, MainActivity::class) {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        activity.finish()
    }
}

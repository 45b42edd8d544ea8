/*
 * Starts the user details activity with SlideDown as its exit-transition extra and then applies
 * slide-up.
 */
package travel.ticketless.app.activities.main.account.composable

import android.content.Intent
import co.zenbevo.android.lib.ui.transition.ActivityTransition
import app.main.handlers.MainNavigator
import travel.ticketless.app.activities.userDetails.UserDetailsActivity

internal fun MainNavigator.OpenUserDetailsAction() {
    val intent = Intent(activity, UserDetailsActivity::class.java)
    intent.putExtra("EXIT_TRANSITION_EXTRA", ActivityTransition.SlideDown)
    // Passed as false, so the flag does not ask the screen to hide account deletion.
    intent.putExtra("HIDE_DELETE_ACCOUNT", false)
    activity.startActivity(intent)
    ActivityTransition.SlideUp.applyTransition(activity)
}

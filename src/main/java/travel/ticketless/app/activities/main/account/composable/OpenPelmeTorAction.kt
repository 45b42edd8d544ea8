/*
 * Starts the PelmeTor activity with SlideDown stored as its exit-transition extra and the
 * skip-tokens flag false. Slide-up is applied right after the start call.
 */
package travel.ticketless.app.activities.main.account.composable

import android.content.Intent
import co.zenbevo.android.lib.ui.transition.ActivityTransition
import app.main.handlers.MainNavigator
import travel.ticketless.app.activities.pelmetor.PelmeTorActivity

internal fun MainNavigator.OpenPelmeTorAction() {
    val intent = Intent(activity, PelmeTorActivity::class.java)
    intent.putExtra("EXIT_TRANSITION_EXTRA", ActivityTransition.SlideDown)
    intent.putExtra("travel.ticketless.skip_tokens", false)
    activity.startActivity(intent)
    // Must follow startActivity so the slide-up animation applies to the screen being opened.
    ActivityTransition.SlideUp.applyTransition(activity)
}

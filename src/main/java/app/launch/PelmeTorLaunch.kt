/*
 * Opens one of two screens from the main screen, chosen by entrySource: 0 opens PelmeTorActivity
 * with slide transitions, and any other value opens the smart card purchase flow. Both private
 * helpers cast the ComponentContext to MainNavigator to reach its activity, so the context passed
 * in must implement both.
 */
package app.launch

import android.app.Activity
import android.content.Intent
import app.main.handlers.ActivityLauncher
import app.main.handlers.MainNavigator
import app.main.MainActivityDependencies as ComponentContext
import co.zenbevo.android.lib.ui.transition.ActivityTransition
import travel.ticketless.app.activities.purchase.PurchaseContract.PurchaseType
import travel.ticketless.app.activities.pelmetor.PelmeTorActivity

class PelmeTorLaunch(
    private val context: ComponentContext,
    private val entrySource: Int
) : () -> Unit {
    override operator fun invoke() {
        // For example, 0 opens PelmeTor, while 1 or -1 both fall to the else branch and start the
        // smart card purchase.
        when (entrySource) {
            0 -> context.openPelmeTor()
            else -> context.launchSmartCardPurchase()
        }
    }
}

private fun ComponentContext.openPelmeTor() {
    // The context must also be a MainNavigator, or this cast throws ClassCastException.
    val activity: Activity = (this as MainNavigator).activity
    // The slide-up enter transition is applied to the current activity right after startActivity,
    // while the slide-down exit transition travels to the new activity in the
    // EXIT_TRANSITION_EXTRA extra.
    val enterTransition: ActivityTransition = ActivityTransition.SlideUp
    val exitTransition = ActivityTransition.SlideDown
    val intent = Intent(activity, PelmeTorActivity::class.java)
    intent.putExtra("EXIT_TRANSITION_EXTRA", exitTransition)
    intent.putExtra("travel.ticketless.skip_tokens", true)
    activity.startActivity(intent)
    enterTransition.applyTransition(activity)
}

private fun ComponentContext.launchSmartCardPurchase() {
    ActivityLauncher.openPurchase((this as MainNavigator).activity, purchaseType = PurchaseType.SMARTCARD)
}

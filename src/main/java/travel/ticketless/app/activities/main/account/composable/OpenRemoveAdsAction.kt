/*
 * Shows the remove-ads dialog fragment on the activity's support fragment manager, passing null
 * for both remaining launcher arguments.
 */
package travel.ticketless.app.activities.main.account.composable

import app.main.handlers.MainNavigator
import travel.ticketless.app.activities.main.account.removeads.RemoveAdsDialogFragment
import app.util2.DialogFragmentLauncher

internal fun MainNavigator.OpenRemoveAdsAction() {
    DialogFragmentLauncher.show(activity.supportFragmentManager, RemoveAdsDialogFragment::class.java, null, null)
}

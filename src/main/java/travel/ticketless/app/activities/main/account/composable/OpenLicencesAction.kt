/*
 * Opens the open-source licences list screen from the navigator's activity, passing no transitions
 * explicitly to the launcher.
 */
package travel.ticketless.app.activities.main.account.composable

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import app.main.handlers.ActivityLauncher
import app.main.handlers.MainNavigator

internal fun MainNavigator.OpenLicencesAction() {
    with(ActivityLauncher) {
        startActivityWithTransition(activity, OssLicensesMenuActivity::class)
    }
}

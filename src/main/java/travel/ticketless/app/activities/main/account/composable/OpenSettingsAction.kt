/*
 * Opens the settings screen through the launcher with SlideUp then SlideDown. The PelmeTor and
 * user-details actions set these same transitions by hand, as opening and exit.
 */
package travel.ticketless.app.activities.main.account.composable

import co.zenbevo.android.lib.ui.transition.ActivityTransition
import app.main.handlers.ActivityLauncher
import app.main.handlers.MainNavigator
import travel.ticketless.app.activities.settings.SettingsActivity

internal fun MainNavigator.OpenSettingsAction() {
    with(ActivityLauncher) {
        startActivityWithTransition(
            activity,
            SettingsActivity::class,
            ActivityTransition.SlideUp,
            ActivityTransition.SlideDown,
        )
    }
}

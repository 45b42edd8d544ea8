/*
 * Closes the screen by calling finish on the AlertsScopedService receiver's activity.
 */
package travel.ticketless.app.activities.settings.composable

import app.main.handlers.AlertsScopedService

internal class SettingsViewFinishReference(private val receiver: Any) : () -> Unit {
    override fun invoke() {
        (receiver as AlertsScopedService).activity.finish()
    }

}

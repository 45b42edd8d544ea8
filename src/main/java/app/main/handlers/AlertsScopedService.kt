package app.main.handlers

import tickets.TicketRepository
import app.settings.AppSettingsProvider
import settings.SettingsScopedService
import travel.ticketless.app.activities.settings.SettingsActivity

/**
 * Handles the settings screen's taps for its [activity]: links open through [ticketRepository],
 * link addresses come from [appSettings].
 */
class AlertsScopedService(
    val activity: SettingsActivity,
    val appSettings: AppSettingsProvider,
    val ticketRepository: TicketRepository,
) : SettingsScopedService {
    /** Back on the settings screen closes it. */
    override fun onBack() {
        activity.finish()
    }
}

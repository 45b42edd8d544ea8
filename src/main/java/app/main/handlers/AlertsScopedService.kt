package app.main.handlers

import app.dispatch4.TicketRepository
import app.settings.AppSettingsProvider
import travel.ticketless.app.activities.settings.SettingsActivity

/**
 * Handles the settings screen's taps for its [activity]: links open through [ticketRepository],
 * link addresses come from [appSettings].
 */
class AlertsScopedService(
    val activity: SettingsActivity,
    val appSettings: AppSettingsProvider,
    val ticketRepository: TicketRepository,
)

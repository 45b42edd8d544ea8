/*
 * Only the capture_boarding_location key has an effect: its URL comes from the current app
 * settings and is opened by Links.open with the ticket repository and activity of the
 * AlertsScopedService receiver.
 */
package travel.ticketless.app.activities.settings.composable

import app.settings.AppSettingsProvider as AppSettingsRepository
import app.settings.captureBoardingLocationUrl
import app.main.handlers.AlertsScopedService
import app.util2.UrlHelper as Links

/** Opens the link behind a setting's description text. */
internal class SettingDescriptionClickReference(private val receiver: Any) : (String) -> Unit {
    override fun invoke(key: String) {
        val handler = receiver as AlertsScopedService
        if (key == "capture_boarding_location") {
            val url = (handler.appSettings as AppSettingsRepository).currentSettings().captureBoardingLocationUrl()
            Links.open(handler.ticketRepository, url, handler.activity)
        }
    }
}

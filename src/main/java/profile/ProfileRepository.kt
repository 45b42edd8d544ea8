package profile

import app.settings.AppSettings

/** Reads the client's settings (refresh intervals, enabled features) from the app's config. */
interface ProfileRepository {
    val client: AppSettings
}

package app.config.settings

import android.content.SharedPreferences

/** The remote config's fetch settings as stored: the preferences they are written to, under their lock. */
class SettingsSnapshot(@JvmField val settingsStore: Store) {
    class Store(@JvmField val preferences: SharedPreferences) {
        @JvmField
        val lock = Any()
    }
}

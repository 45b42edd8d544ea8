package util

import app.prefs.Preferences
import extensions.storePreference

object MapStateUtils {
    /** Stores the map option [key] as [enabled] in the global store, where the map's layer streams read it. */
    @JvmStatic
    fun setFlag(preferences: Preferences, key: String, enabled: Boolean) {
        preferences.store.storePreference(key, enabled)
    }
}

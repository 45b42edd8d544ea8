package util

import android.content.SharedPreferences

object MapStateUtils {
    /** Stores the map option [key] as [enabled]. */
    @JvmStatic
    fun setFlag(preferences: SharedPreferences, key: String, enabled: Boolean) {
        preferences.edit().putBoolean(key, enabled).apply()
    }
}

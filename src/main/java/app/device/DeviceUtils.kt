/*
 * Static helpers that check a provider against the allowed-providers setting and ask UserManager
 * whether the user is unlocked.
 */
package app.device

import android.content.Context
import android.os.UserManager
import app.settings.AppSettings
import app.settings.allowedProviders

object DeviceUtils {
    @JvmStatic
    fun isProviderAllowed(settings: AppSettings, provider: String): Boolean {
        val allowedProviders = settings.allowedProviders()
        // An empty setting means there is no restriction. Otherwise the provider must match one
        // entry exactly after the setting is split on commas and spaces.
        return if (allowedProviders.isEmpty()) {
            true
        } else allowedProviders.split(',', ' ').contains(provider)
    }

    @JvmStatic
    fun isUserUnlocked(context: Context): Boolean {
        return context.getSystemService(UserManager::class.java).isUserUnlocked
    }
}

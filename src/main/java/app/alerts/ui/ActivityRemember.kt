/*
 * Reads one settings value inside a composable, falling back to defaults when the context is not
 * an activity.
 */
package app.alerts.ui

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.compose.ui.ConfigDefaults
import app.compose.ui.ProviderHolders
import app.services.AppService
import app.settings.AppSettings

@Composable
fun <T> rememberFromActivity(getter: (AppSettings) -> T): T {
    // Outside an activity there is no provider, so the defaults are used
    val source: AppSettings = if (LocalContext.current !is Activity) {
        ConfigDefaults()
    } else {
        (ProviderHolders.providerB.current as AppService).clientConfigSource().client
    }
    // Keyed on source, so getter runs again only when a different settings object arrives.
    return remember(source) { getter(source) }
}

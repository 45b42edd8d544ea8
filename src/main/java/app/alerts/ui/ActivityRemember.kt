package app.alerts.ui

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.compose.ui.ConfigDefaults
import app.compose.ui.ProviderHolders
import app.config2.ClientConfigSource

/**
 * Outside an activity ConfigDefaults is used. getter re-runs only when the source changes.
 */
@Composable
fun <T> rememberFromActivity(getter: (ClientConfigSource) -> T): T {
    // Outside an activity there is no provider, so the defaults are used
    val source: ClientConfigSource = if (LocalContext.current !is Activity) {
        ConfigDefaults()
    } else {
        ProviderHolders.LocalClientConfigProvider.current.clientConfigSource()
    }
    return remember(source) { getter(source) }
}

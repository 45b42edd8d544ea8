package app.compose.ui

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import app.alerts.di.IconManager
import org.koin.core.context.GlobalContext

/**
 * The icon loader composables draw downloaded icons with: the app's IconManager from Koin (as
 * ProviderHolders' first holder looks it up), unless a screen provides another.
 */
val LocalImageLoader: ProvidableCompositionLocal<IconManager> =
    staticCompositionLocalOf { GlobalContext.get().get<IconManager>() }

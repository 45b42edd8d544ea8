/*
 * Builds a Koin module that takes AppStateDependency from the given ConfigProvider and exposes the
 * app-state observer as AnalyticsTracker.
 */
package co.zenbevo.android.lib.lifecycle_utx

import app.viewmodel2.ConfigProvider
import analytics.AnalyticsTracker
import co.zenbevo.android.lib.lifecycle_utx.appState.ZenbeVoAppStateObserver
import dependencies.AppStateDependency
import org.koin.core.module.dsl.createdAtStart
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

fun appStateModule(configProvider: ConfigProvider) = module {
    single<AppStateDependency> {
        configProvider.appStateDependency()
    }

    // createdAtStart builds the observer when Koin starts, so it hooks into the lifecycle even if
    // nothing injects it; Koin must also resolve a LifecycleOwner.
    singleOf(::ZenbeVoAppStateObserver) { createdAtStart() }.bind<AnalyticsTracker>()
}

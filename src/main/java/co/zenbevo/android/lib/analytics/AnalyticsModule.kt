/*
 * Fills a Koin module with analytics bindings: the config comes from the given ConfigProvider, and
 * a context is built from values resolved out of the scope.
 */
package co.zenbevo.android.lib.analytics

import app.config2.ClientConfigSource as AnalyticsConfig
import bundle.AnalyticsHost
import kotlin.jvm.functions.Function1
import org.koin.core.module.Module
import org.koin.dsl.bind
import app.viewmodel2.ConfigProvider
import tracking.AnalyticsContext

internal class AnalyticsModule(private val configProvider: ConfigProvider) :
    Function1<Module, Unit> {

    override fun invoke(module: Module) {
        // Both are singles, so Koin builds each value once and shares it with every caller.
        module.single<AnalyticsConfig>(definition = AnalyticsConfigDefinition(configProvider))

        // The context singleton is also resolvable as AnalyticsHost.
        module.single<AnalyticsContext>(definition = AnalyticsContextDefinition()) bind AnalyticsHost::class
    }
}

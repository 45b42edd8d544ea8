package co.zenbevo.android.lib.analytics

import app.viewmodel2.ConfigProvider
import org.koin.core.module.Module

/** The module lambda the AnalyticsModules facade hands to the module builder: AnalyticsModule's body. */
class AnalyticsModuleBody(private val configProvider: ConfigProvider) : (Module) -> Unit {
    override fun invoke(module: Module) = AnalyticsModule(configProvider).invoke(module)
}

package co.zenbevo.android.lib.lifecycle_utx

import app.viewmodel2.ConfigProvider
import org.koin.core.module.Module

/** The module lambda the *Modules facade hands to the module builder: it includes DI.kt's module. */
class AppStateModuleBody(private val configProvider: ConfigProvider) : (Module) -> Unit {
    override fun invoke(module: Module) = module.includes(appStateModule(configProvider))
}

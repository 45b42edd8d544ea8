package co.zenbevo.android.lib.location

import app.viewmodel2.ConfigProvider
import org.koin.core.module.Module

/** The module lambda the *Modules facade hands to the module builder: it includes DI.kt's module. */
class LocationModuleBody(private val configProvider: ConfigProvider) : (Module) -> Unit {
    override fun invoke(module: Module) = module.includes(locationModule(configProvider))
}

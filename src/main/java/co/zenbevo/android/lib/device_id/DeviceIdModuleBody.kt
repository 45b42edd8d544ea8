package co.zenbevo.android.lib.device_id

import org.koin.core.module.Module

/** The module lambda the *Modules facade hands to the module builder: it includes DI.kt's module. */
object DeviceIdModuleBody : (Module) -> Unit {
    override fun invoke(module: Module) = module.includes(deviceIdModule)
}

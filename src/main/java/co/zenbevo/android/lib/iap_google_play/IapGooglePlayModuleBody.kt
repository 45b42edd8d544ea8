package co.zenbevo.android.lib.iap_google_play

import org.koin.core.module.Module

/** The module lambda the *Modules facade hands to the module builder: it includes DI.kt's module. */
object IapGooglePlayModuleBody : (Module) -> Unit {
    override fun invoke(module: Module) = module.includes(iapGooglePlayModule)
}

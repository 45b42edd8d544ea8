package co.zenbevo.android.lib.account_api

import account.AccountDependencies
import org.koin.core.module.Module
import preferences.PreferencesDependencies

/** The module lambda the *Modules facade hands to the module builder: it includes DI.kt's module. */
class AccountModuleBody(private val dependencies: AccountDependencies) : (Module) -> Unit {
    override fun invoke(module: Module) = module.includes(accountModule(dependencies))
}

/** The module lambda the *Modules facade hands to the module builder: it includes DI.kt's module. */
class PreferencesModuleBody(private val dependencies: PreferencesDependencies) : (Module) -> Unit {
    override fun invoke(module: Module) = module.includes(preferencesModule(dependencies))
}

package co.zenbevo.android.lib.deep_links_firebase

import org.koin.core.module.Module

/** The module lambda the *Modules facade hands to the module builder: it includes DI.kt's module. */
object FirebaseDeepLinksModuleBody : (Module) -> Unit {
    override fun invoke(module: Module) = module.includes(firebaseDeepLinksModule)
}

package co.zenbevo.android.lib.itso

import org.koin.core.module.Module

/** The module lambda the ItsoModules facade hands to the module builder: ItsoModuleLambda's body. */
object ItsoModuleBody : (Module) -> Unit {
    override fun invoke(module: Module) = ItsoModuleLambda.invoke(module)
}

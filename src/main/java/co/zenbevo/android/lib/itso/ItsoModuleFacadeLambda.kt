package co.zenbevo.android.lib.itso

import org.koin.core.module.Module

/** The module lambda the ItsoModules facade hands to the module builder: ItsoModuleLambda's body. */
object `DIKt$itsoModule$1` : (Module) -> Unit {
    override fun invoke(module: Module) = ItsoModuleLambda.invoke(module)
}

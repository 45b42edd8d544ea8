package dsl

import org.koin.core.module.Module

/** The same module builder under the name the *Modules facades use. */
object ModuleHelper {
    @JvmStatic
    fun createModule(declaration: (Module) -> Any?): Module = ModuleDsl.module(declaration)
}

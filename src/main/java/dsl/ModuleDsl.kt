package dsl

import org.koin.core.module.Module

/**
 * Koin's module builder as the facades and the module list call it: runs [declaration] on a new
 * module. The case lambdas return Any?, so any result of the declaration is dropped.
 */
object ModuleDsl {
    @JvmStatic
    fun module(declaration: (Module) -> Any?): Module = org.koin.dsl.module { declaration(this) }
}

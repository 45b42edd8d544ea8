package app.util2

import org.koin.core.module.Module

/** Koin's module { } for the case-lambda module bodies: a new module filled by declaration. */
object Modules {
    @JvmStatic
    fun module(declaration: (Any?) -> Any?): Module = org.koin.dsl.module { declaration(this) }
}

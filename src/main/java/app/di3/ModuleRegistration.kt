package app.di3

import app.di.registration.DefinitionRegistrar
import org.koin.core.instance.InstanceFactory
import org.koin.core.module.Module

/** Adds an instance factory to the module under its definition's primary type. */
fun Module.register(factory: InstanceFactory<*>) {
    DefinitionRegistrar.index(this, factory)
}

/** The scope qualifiers the module declares definitions for. */
val Module.scopes: HashSet<org.koin.core.qualifier.Qualifier>
    get() = app.di.registration.ModuleInternals.scopes(this)

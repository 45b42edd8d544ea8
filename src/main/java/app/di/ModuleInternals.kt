package app.di

import app.di.registration.ModuleInternals
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier

/** The scope qualifiers the module declares definitions for. */
val Module.scopes: HashSet<Qualifier>
    get() = ModuleInternals.scopes(this)

/** Whether the module's singles are created when Koin starts. */
val Module.createdAtStart: Boolean
    get() = ModuleInternals.createdAtStart(this)

/** Maps a type key of the module to an instance factory. */
fun Module.saveMapping(key: String, factory: org.koin.core.instance.InstanceFactory<*>) {
    ModuleInternals.saveMapping(this, key, factory)
}

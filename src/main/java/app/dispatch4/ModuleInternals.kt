package app.dispatch4

import app.di.registration.ModuleInternals
import org.koin.core.module.Module

/** Whether the module's singles are created when Koin starts. */
val Module.createdAtStart: Boolean
    get() = ModuleInternals.createdAtStart(this)

/** Maps a type key of the module to an instance factory. */
fun Module.saveMapping(key: String, factory: org.koin.core.instance.InstanceFactory<*>) {
    ModuleInternals.saveMapping(this, key, factory)
}

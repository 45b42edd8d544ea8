package app.di.definitions

import app.di.registration.ModuleInternals
import org.koin.core.instance.InstanceFactory
import org.koin.core.module.Module

/** Maps a type key of the module (see DefinitionFactory.createKey) to an instance factory. */
fun Module.registerMapping(key: String, factory: InstanceFactory<*>) {
    ModuleInternals.saveMapping(this, key, factory)
}

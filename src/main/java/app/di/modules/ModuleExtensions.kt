package app.di.modules

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.instance.InstanceFactory
import org.koin.core.module.Module

/** Adds a factory to the module under its definition's primary type, as Koin's factory { } does. */
@OptIn(KoinInternalApi::class)
fun Module.addFactory(factory: InstanceFactory<*>) {
    indexPrimaryType(factory)
}

package koinutils

import app.di.registration.DefinitionRegistrar
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.module.Module

/** A factory definition registered in module (a new instance per request). */
fun <T> createFactoryInstance(definition: BeanDefinition<T>, module: Module): FactoryInstanceFactory<T> =
    DefinitionRegistrar.registerFactory(definition, module)

/** A scoped definition registered in module (one instance per scope). */
fun <T> createFactory(definition: BeanDefinition<T>, module: Module): ScopedInstanceFactory<T> =
    DefinitionRegistrar.registerScoped(definition, module)

package app.di

import app.di.registration.DefinitionRegistrar
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.InstanceFactory
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.module.Module

/** Koin's factory DSL on a built definition: wraps it in a factory instance indexed in the module. */
fun <T> BeanDefinition<T>.factoryInstance(module: Module): FactoryInstanceFactory<T> =
    DefinitionRegistrar.registerFactory(this, module)

/** Koin's scoped DSL on a built definition: one instance per scope, indexed in the module. */
fun <T> BeanDefinition<T>.scopedInstance(module: Module): ScopedInstanceFactory<T> =
    DefinitionRegistrar.registerScoped(this, module)

/** Registers a definition in the module with the instance factory its kind calls for. */
fun <T> BeanDefinition<T>.register(module: Module): InstanceFactory<T> = when (kind) {
    Kind.Singleton -> DefinitionRegistrar.registerSingle(this, module)
    Kind.Factory -> DefinitionRegistrar.registerFactory(this, module)
    Kind.Scoped -> DefinitionRegistrar.registerScoped(this, module)
}

/** Indexes an already built instance factory under its primary type in the module. */
fun Module.append(factory: InstanceFactory<*>) = DefinitionRegistrar.index(this, factory)

/*
 * Does what registrar.DefinitionRegistrar.declareScoped does, under the name register: each scoped
 * definition goes to registerScoped.
 */
package registrars

import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.module.Module

/** Scoped definitions registered without options; see app.di.registration.DefinitionRegistrar. */
object DefinitionRegistrar {
    /**
     * builder is the module the definition is registered into; the factory returned comes straight
     * from registerScoped.
     */
    @JvmStatic
    fun <T> register(definition: BeanDefinition<T>, builder: Module): ScopedInstanceFactory<T> =
        app.di.registration.DefinitionRegistrar.registerScoped(definition, builder)
}

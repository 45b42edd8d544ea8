/*
 * Passes scoped Koin definitions on to app.di.registration.DefinitionRegistrar.registerScoped and
 * returns the scoped instance factory it answers.
 */
package registrar

import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.module.Module

/** Scoped definitions declared without options; see app.di.registration.DefinitionRegistrar. */
object DefinitionRegistrar {
    /**
     * Static so Java callers can use it; both arguments go to registerScoped unchanged, in the
     * same order.
     */
    @JvmStatic
    fun <T> declareScoped(definition: BeanDefinition<T>, module: Module): ScopedInstanceFactory<T> =
        app.di.registration.DefinitionRegistrar.registerScoped(definition, module)
}

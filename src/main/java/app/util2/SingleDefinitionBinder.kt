/*
 * Makes a Koin definition reachable as clazz as well. It adds clazz to the bean's secondary types
 * and saves the same factory in the module under clazz's index key, which is built from the bean's
 * qualifier and scope qualifier.
 */
package app.util2

import app.di.registration.ModuleInternals
import definitionfactory.DefinitionFactory
import kotlin.reflect.KClass
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.KoinDefinition

/** Koin's `bind`: makes a registered definition reachable as one more type. */
object SingleDefinitionBinder {
    @OptIn(KoinInternalApi::class)
    @JvmStatic
    fun bind(definition: KoinDefinition<*>, clazz: KClass<*>): KoinDefinition<*> {
        val bean = definition.factory.beanDefinition
        bean.secondaryTypes = bean.secondaryTypes + clazz
        ModuleInternals.saveMapping(
            definition.module,
            DefinitionFactory.indexKey(clazz, bean.qualifier, bean.scopeQualifier),
            definition.factory,
        )
        return definition
    }
}

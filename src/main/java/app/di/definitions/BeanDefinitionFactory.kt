package app.di.definitions

import kotlin.reflect.KClass
import org.koin.core.qualifier.Qualifier

/**
 * Keys under which a module maps its definitions.
 */
object BeanDefinitionFactory {
    /** Koin's mapping key of a type under a qualifier in a scope. */
    @JvmStatic
    fun indexKey(clazz: KClass<*>, typeQualifier: Qualifier?, scopeQualifier: Qualifier): String =
        org.koin.core.definition.indexKey(clazz, typeQualifier, scopeQualifier)
}

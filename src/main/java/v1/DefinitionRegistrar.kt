package v1

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.module.Module

/** Small helpers the module bodies, widgets and value classes share. */
object DefinitionRegistrar {
    /** Adds a scoped definition to module under its primary type, as Koin's scoped { } does. */
    @OptIn(KoinInternalApi::class)
    @JvmStatic
    fun <T> addScoped(definition: BeanDefinition<T>, module: Module): ScopedInstanceFactory<T> {
        val factory = ScopedInstanceFactory(definition)
        module.indexPrimaryType(factory)
        return factory
    }

    @JvmStatic
    fun <T> register(definition: BeanDefinition<T>, module: Module): ScopedInstanceFactory<T> = addScoped(definition, module)

    /** "prefix" + first + "middle" + second + ")", e.g. "... (position: 3; count: 2)". */
    @JvmStatic
    fun format(first: Int, second: Int, prefix: String, middle: String): String = "$prefix$first$middle$second)"

    /** Folds the string's hash into result: (result + hash(value)) * multiplier, 0 for null. */
    @JvmStatic
    fun hashWithString(value: String?, result: Int, multiplier: Int): Int = (result + (value?.hashCode() ?: 0)) * multiplier
}

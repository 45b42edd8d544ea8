package app.support

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.module.Module

/** Runtime helpers the merged lambdas call: the current stack, message joins and Koin's definition indexing. */
object RuntimeHelpers {
    /** The current thread's stack frames; [name] names the value as the caller checks it. */
    @JvmStatic
    fun stackTrace(name: String): Array<StackTraceElement> = Thread.currentThread().stackTrace

    /** [prefix] followed by [value]'s text. */
    @JvmStatic
    fun concat(prefix: String, value: Any?): String = prefix + value

    /** Wraps [definition] in a factory instance and indexes it under its primary type in [module]. */
    @OptIn(KoinInternalApi::class)
    @JvmStatic
    fun <T> indexFactory(definition: BeanDefinition<T>, module: Module): FactoryInstanceFactory<T> {
        val factory = FactoryInstanceFactory(definition)
        module.indexPrimaryType(factory)
        return factory
    }

    /** Wraps [definition] in a scoped instance and indexes it under its primary type in [module]. */
    @OptIn(KoinInternalApi::class)
    @JvmStatic
    fun <T> indexScoped(definition: BeanDefinition<T>, module: Module): ScopedInstanceFactory<T> {
        val factory = ScopedInstanceFactory(definition)
        module.indexPrimaryType(factory)
        return factory
    }
}

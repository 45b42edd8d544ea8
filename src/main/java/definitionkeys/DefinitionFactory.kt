package definitionkeys

import kotlin.reflect.KClass
import org.koin.core.qualifier.Qualifier

/** Koin's mapping keys, as the module bodies build them. */
object DefinitionFactory {
    @JvmStatic
    fun createKey(clazz: KClass<*>, typeQualifier: Qualifier?, scopeQualifier: Qualifier): String =
        org.koin.core.definition.indexKey(clazz, typeQualifier, scopeQualifier)
}

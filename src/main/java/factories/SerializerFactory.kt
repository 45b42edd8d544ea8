package factories

import kotlinx.serialization.KSerializer
import kotlin.reflect.KClass
import kotlin.reflect.KType

/** Finds the serializer of a class for the given type arguments, or null where there is none. */
typealias SerializerFactory = (KClass<Any>, List<KType>) -> KSerializer<*>?

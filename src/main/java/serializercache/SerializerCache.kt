package serializercache

import kotlinx.serialization.KSerializer
import kotlin.reflect.KClass
import kotlin.reflect.KType

/** A cache of serializers of parameterised classes, keyed by the class and its type arguments. */
interface SerializerCache {
    fun serializerFor(classRef: KClass<Any>, anotherProp: ArrayList<KType>): Result<KSerializer<Any?>?>
}

package serializercache

import kotlinx.serialization.KSerializer
import typerefs.ClassRef
import typerefs.TypeRef

/** A cache of serializers of parameterised classes, keyed by the class and its type arguments. */
interface SerializerCache {
    fun serializerFor(classRef: ClassRef, anotherProp: ArrayList<TypeRef>): Result<KSerializer<Any?>?>
}

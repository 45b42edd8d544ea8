package serialization

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

/**
 * Looks up the serializer of a class, computing it the first time and keeping it for later calls.
 */
interface SerializerCache {
    fun getSerializer(type: KClass<*>): KSerializer<*>
}

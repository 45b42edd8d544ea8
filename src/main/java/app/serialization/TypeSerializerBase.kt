package app.serialization

import kotlinx.serialization.KSerializer

/** Base of serializer factories that build a serializer from the serializers of the type arguments. */
abstract class TypeSerializerBase {
    abstract fun buildSerializer(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*>
}

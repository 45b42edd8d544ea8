/*
 * Subclass of TypeSerializerBase overriding buildSerializer, which receives the serializers of the
 * type arguments.
 */
package app.serialization

import kotlinx.serialization.KSerializer

class GenericTypeSerializer(
):TypeSerializerBase() {
    override fun buildSerializer(typeArgumentsSerializers:List<KSerializer<*>>):KSerializer<*> {
        throw NullPointerException()
    }
}

/*
 * Saves a singleton object as a structure with no fields and always reads back the one instance it
 * holds. The descriptor is built lazily on first access, so the annotations that the
 * three-argument constructor assigns after the primary constructor are already set when it is
 * built.
 */
package serializers

import app.banner.DispatchFunction
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure

/**
 * Serializer of a singleton [objectInstance]: written as an empty structure, read back as the same
 * instance. Its descriptor carries the class annotations ([DispatchFunction] case 1).
 */
class SingletonSerializer(val serialName: String, private val objectInstance: Any) : KSerializer<Any> {

    /**
     * Empty unless the three-argument constructor sets it.
     */
    var annotations: List<Annotation> = emptyList()

    constructor(serialName: String, objectInstance: Any, classAnnotations: Array<Annotation>) : this(serialName, objectInstance) {
        annotations = classAnnotations.asList()
    }

    /**
     * With PUBLICATION, threads that read the descriptor at the same time for the first time may
     * each build one, but only the first finished result is kept and returned to all of them.
     */
    @OptIn(InternalSerializationApi::class)
    override val descriptor: SerialDescriptor by lazy(LazyThreadSafetyMode.PUBLICATION) {
        buildSerialDescriptor(serialName, StructureKind.OBJECT) {
            DispatchFunction(1, this@SingletonSerializer).invoke(this)
        }
    }

    override fun serialize(encoder: Encoder, value: Any) {
        // No elements are written. The structure is opened and closed at once, so Json writes {}
        // for any value.
        encoder.beginStructure(descriptor).endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): Any {
        decoder.decodeStructure(descriptor) {
            // With a sequential decoder there are no indices to read, and this descriptor has no
            // elements to consume.
            if (decodeSequentially()) return@decodeStructure
            // The input must have no elements: the first index read has to be DECODE_DONE, and any
            // other index throws.
            val index = decodeElementIndex(descriptor)
            if (index != CompositeDecoder.DECODE_DONE) throw SerializationException("Unexpected index $index")
        }
        // The decoded input is dropped, and the same held instance is returned on every call.
        return objectInstance
    }
}

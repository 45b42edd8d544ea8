/*
 * Reads and writes a Triple as a three-element structure, with one serializer for each position.
 * Writing always emits indices 0, 1 and 2 in that order. Reading accepts a sequential decoder or
 * indices in any order, and needs all three. A private sentinel marks elements not yet seen, so an
 * element that decodes to null still counts as present.
 */
package serializers

import app.banner.DispatchFunction
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * Serializer of a [Triple] as a structure of the elements first, second and third (their
 * descriptor is built by [DispatchFunction] case 3).
 */
class TripleElementSerializer(
    val firstSerializer: KSerializer<Any?>,
    val secondSerializer: KSerializer<Any?>,
    val thirdSerializer: KSerializer<Any?>,
) : KSerializer<Triple<Any?, Any?, Any?>> {

    /**
     * Built once, at construction. Indices 0, 1 and 2 in serialize and deserialize are element
     * positions in this descriptor.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("kotlin.Triple") {
        DispatchFunction(3, this@TripleElementSerializer).invoke(this)
    }

    override fun serialize(encoder: Encoder, value: Triple<Any?, Any?, Any?>) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(descriptor, 0, firstSerializer, value.first)
            encodeSerializableElement(descriptor, 1, secondSerializer, value.second)
            encodeSerializableElement(descriptor, 2, thirdSerializer, value.third)
        }
    }

    override fun deserialize(decoder: Decoder): Triple<Any?, Any?, Any?> = decoder.decodeStructure(descriptor) {
        // A sequential decoder supplies the elements in declared order without indices, so all
        // three are read directly.
        if (decodeSequentially()) {
            val a = decodeSerializableElement(descriptor, 0, firstSerializer)
            val b = decodeSerializableElement(descriptor, 1, secondSerializer)
            val c = decodeSerializableElement(descriptor, 2, thirdSerializer)
            return@decodeStructure Triple(a, b, c)
        }
        // The sentinel is used instead of null because an element may decode to null. For example,
        // if first decodes to null, a holds null rather than NULL and passes the check below.
        var a: Any? = NULL
        var b: Any? = NULL
        var c: Any? = NULL
        while (true) {
            // Indices may come in any order. A repeated index overwrites the earlier value, and an
            // index outside 0 to 2 throws.
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> a = decodeSerializableElement(descriptor, 0, firstSerializer)
                1 -> b = decodeSerializableElement(descriptor, 1, secondSerializer)
                2 -> c = decodeSerializableElement(descriptor, 2, thirdSerializer)
                else -> throw SerializationException("Unexpected index $index")
            }
        }
        // Checked only after DECODE_DONE. An element that never arrived still holds the sentinel,
        // so input with only first and third fails on 'second'.
        if (a === NULL) throw SerializationException("Element 'first' is missing")
        if (b === NULL) throw SerializationException("Element 'second' is missing")
        if (c === NULL) throw SerializationException("Element 'third' is missing")
        Triple(a, b, c)
    }

    /**
     * Compared by identity only. It never reaches the Triple, because each missing element throws
     * first.
     */
    private object NULL
}

/*
 * fromBytes parses bytes into a primitive, and wrap picks the subclass by the primitive's runtime
 * type: tagged objects as TaggedObject, sequences and sets as constructed, anything else as
 * primitive.
 */
package app.encoding

import org.bouncycastle.asn1.ASN1Primitive
import org.bouncycastle.asn1.ASN1Sequence
import org.bouncycastle.asn1.ASN1Set
import org.bouncycastle.asn1.ASN1TaggedObject
import java.io.IOException

/**
 * An ASN.1 object read from its encoding. Its class tells what it is: constructed, primitive or
 * tagged.
 */
open class EncodedObject(@JvmField val primitive: ASN1Primitive) {
    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun fromBytes(bytes: ByteArray?): EncodedObject {
            // Malformed bytes make fromByteArray throw IOException, which propagates to the
            // caller.
            return wrap(ASN1Primitive.fromByteArray(bytes))
        }

        @JvmStatic
        fun wrap(primitive: ASN1Primitive): EncodedObject {
            return when (primitive) {
                is ASN1TaggedObject -> TaggedObject(primitive)
                is ASN1Sequence, is ASN1Set -> ConstructedEncoding(primitive)
                else -> PrimitiveEncoding(primitive)
            }
        }
    }
}

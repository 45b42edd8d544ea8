package app.encoding

import app.media.AbstractDelegate
import org.bouncycastle.asn1.ASN1OctetString
import org.bouncycastle.asn1.ASN1Sequence
import org.bouncycastle.asn1.ASN1TaggedObject
import org.bouncycastle.asn1.DLSequence

/**
 * A tagged ASN.1 object, whose base is read as explicitly or implicitly tagged.
 */
class TaggedObject(@JvmField val tagged: ASN1TaggedObject) : EncodedObject(tagged) {
    val tagClass: Int
        get() = tagged.tagClass

    /**
     * An implicitly tagged base is handed to type, which reads it from its constructed or
     * primitive contents.
     */
    fun baseObject(explicit: Boolean, type: AbstractDelegate): EncodedObject {
        if (explicit) {
            return wrap(tagged.explicitBaseObject.toASN1Primitive())
        }
        val base = tagged.baseObject.toASN1Primitive()
        return when {
            // A constructed encoding read as explicit holds the one element of the implicit base.
            tagged.isExplicit -> type.fromImplicitConstructed(ConstructedEncoding(DLSequence(base)))
            base is ASN1Sequence -> type.fromImplicitConstructed(ConstructedEncoding(base))
            base is ASN1OctetString -> type.fromImplicitPrimitive(PrimitiveEncoding(base))
            else -> wrap(base)
        }
    }
}

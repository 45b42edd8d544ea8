package app.encoding

import org.bouncycastle.asn1.ASN1Primitive

/**
 * A constructed ASN.1 object: a sequence or set of elements.
 */
class ConstructedEncoding(primitive: ASN1Primitive) : EncodedObject(primitive)

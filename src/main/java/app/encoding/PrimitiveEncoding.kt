package app.encoding

import org.bouncycastle.asn1.ASN1Primitive

/**
 * A primitive ASN.1 object, whose contents are octets.
 */
class PrimitiveEncoding(primitive: ASN1Primitive) : EncodedObject(primitive)

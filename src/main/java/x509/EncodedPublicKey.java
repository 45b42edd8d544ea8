package x509;

/** Encoded public key data, as KeyProvider decodes it. */
public final class EncodedPublicKey {
}

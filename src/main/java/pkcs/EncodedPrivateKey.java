package pkcs;

/** Encoded private key data, as KeyProvider decodes it. */
public final class EncodedPrivateKey {
}

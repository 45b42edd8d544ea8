/*
 * Pairs two byte arrays, key and iv, keeping exactly the references passed in.
 */
package app.security;

public final class ByteKeyPair {
    public final byte[] key;
    public final byte[] iv;

    public ByteKeyPair(byte[] key, byte[] iv) {
        this.key = key;
        this.iv = iv;
    }
}

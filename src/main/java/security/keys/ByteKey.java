/*
 * Cipher parameter that keeps its own copy of the key bytes, unaffected by later changes to the
 * caller's array.
 */
package security.keys;

import org.bouncycastle.crypto.CipherParameters;

public final class ByteKey implements CipherParameters {
    public final byte[] bytes;

    public ByteKey(byte[] key) {
        bytes = new byte[key.length];
        System.arraycopy(key, 0, bytes, 0, key.length);
    }
}

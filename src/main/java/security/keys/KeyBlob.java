/*
 * Pairs an integer tag with a cloned byte array, so later changes to the caller's array are not
 * seen. Two blobs are equal when their tags match and their bytes match element by element.
 */
package security.keys;

import java.util.Arrays;

public final class KeyBlob {
    public final byte[] bytes;

    public final int tag;

    public KeyBlob(int tag, byte[] data) {
        bytes = org.bouncycastle.util.Arrays.clone(data);
        this.tag = tag;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof KeyBlob)) {
            return false;
        }

        KeyBlob blob = (KeyBlob) o;
        return blob.tag == tag && Arrays.equals(bytes, blob.bytes);
    }

    @Override
    public final int hashCode() {
        return tag ^ org.bouncycastle.util.Arrays.hashCode(bytes);
    }
}

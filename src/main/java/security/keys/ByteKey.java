package security.keys;

import Th.a_2;

public final class ByteKey implements a_2 {
    public final byte[] bytes;

    public ByteKey(byte[] key) {
        // Copies the input, so later writes to the caller's array leave this key unchanged.
        bytes = new byte[key.length];
        System.arraycopy(key, 0, bytes, 0, key.length);
    }
}

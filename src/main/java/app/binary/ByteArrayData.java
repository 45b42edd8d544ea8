/*
 * Wraps a byte array as a FlaggedKey built with the flag false, storing the result of
 * PrimitiveArrays.copyBytes on the given bytes.
 */
package app.binary;

import arrays.PrimitiveArrays;

import security.keys.FlaggedKey;

public final class ByteArrayData extends FlaggedKey {
    public final byte[] bytes;

    public ByteArrayData(byte[] bytes) {
        super(false);
        this.bytes = PrimitiveArrays.copyBytes(bytes);
    }
}

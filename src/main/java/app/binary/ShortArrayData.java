/*
 * Wraps a short array as a FlaggedKey built with the flag true, storing the result of
 * PrimitiveArrays.copyShorts on the given shorts.
 */
package app.binary;

import arrays.PrimitiveArrays;

import security.keys.FlaggedKey;

public final class ShortArrayData extends FlaggedKey {
    public final short[] shorts;

    public ShortArrayData(short[] shorts) {
        super(true);
        this.shorts = PrimitiveArrays.copyShorts(shorts);
    }
}

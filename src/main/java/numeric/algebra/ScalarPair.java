/*
 * Pairs an IntegerScalar with an IntArrayKey of coordinates; toBigInteger reads only the scalar,
 * while equals and hashCode combine both parts, so two pairs match only when value and coordinates
 * agree.
 */
package numeric.algebra;

import util.ArrayHashes;

import java.math.BigInteger;

/**
 * A scalar paired with a coordinate key
 */
public final class ScalarPair implements Scalar {

    public final IntArrayKey coords;
    public final IntegerScalar scalar;


    public ScalarPair(final IntegerScalar scalar, final IntArrayKey coords) {
        this.scalar = scalar;
        this.coords = coords;
    }

    @Override
    public final BigInteger toBigInteger() {
        return this.scalar.value;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof ScalarPair))
            return false;
        ScalarPair other = (ScalarPair) obj;
        return this.scalar.equals(other.scalar)
                && this.coords.equals(other.coords);
    }

    @Override
    public final int hashCode() {
        // The coordinate hash is rotated 16 bits before the XOR, so it lands on different bits
        // than the scalar hash.
        return this.scalar.value.hashCode() ^ Integer.rotateLeft(
                ArrayHashes.hash(this.coords.values), 16);
    }

}

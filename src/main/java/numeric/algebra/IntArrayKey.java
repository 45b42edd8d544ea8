package numeric.algebra;

import util.ArrayHashes;

import java.util.Arrays;

/**
 * An array wrapper with value equality, usable as a hash-map key
 */
public final class IntArrayKey {

    /**
     * values (a copy of the array given to the constructor)
     */
    public final int[] values;

    /**
     * Constructor
     *
     * @param values values
     */
    public IntArrayKey(final int[] values) {
        // Cloned so later writes to the caller's array cannot change the equality or hash of a
        // stored key.
        this.values = values.clone();
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IntArrayKey)) {
            return false;
        }
        final int[] other = ((IntArrayKey) obj).values;
        return Arrays.equals(this.values, other);
    }

    /**
     * Must agree with equals: arrays with the same contents have to give the same hash.
     */
    @Override
    public final int hashCode() {
        return ArrayHashes.hash(this.values);
    }

}

package numeric.algebra;

import java.math.BigInteger;

/**
 * A scalar containing a BigInteger
 */
public final class IntegerScalar implements Scalar {

    /**
     * value
     */
    public final BigInteger value;

    /**
     * Creates a scalar containing a BigInteger
     *
     * @param value the scalar value
     */
    public IntegerScalar(final BigInteger value) {
        // Not null-checked; a null value makes equals and hashCode throw NullPointerException.
        this.value = value;
    }

    @Override
    public final BigInteger toBigInteger() {
        return this.value;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof IntegerScalar))
            return false;
        final IntegerScalar other = (IntegerScalar) obj;
        // BigInteger.equals compares numeric value, so scalars built separately from the same
        // number are equal.
        return this.value.equals(other.value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

}

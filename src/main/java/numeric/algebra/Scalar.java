package numeric.algebra;

import java.math.BigInteger;

/**
 * A value that can be read as a BigInteger
 */
public interface Scalar {

    /**
     * Scalar conversion
     *
     * @return value as BigInteger
     */
    BigInteger toBigInteger();

}

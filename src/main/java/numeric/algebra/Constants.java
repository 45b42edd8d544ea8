/*
 * Holds shared IntegerScalar constants two and three, created once when the class is initialized.
 */
package numeric.algebra;

import java.math.BigInteger;

/**
 * Provides some common constant values
 */
public abstract class Constants {

    public static final IntegerScalar
            TWO = new IntegerScalar(BigInteger.valueOf(2)),
            THREE = new IntegerScalar(BigInteger.valueOf(3));

}

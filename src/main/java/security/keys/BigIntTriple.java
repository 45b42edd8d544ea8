/*
 * Mutable holder of three BigIntegers passed as cipher parameters; equality and hashing cover all
 * three values.
 */
package security.keys;

import java.math.BigInteger;

import org.bouncycastle.crypto.CipherParameters;

public final class BigIntTriple implements CipherParameters {
    public BigInteger xValue;
    public BigInteger yValue;
    public BigInteger zValue;

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof BigIntTriple)) {
            return false;
        }

        BigIntTriple key = (BigIntTriple) o;

        // A null yValue matches only another null yValue and adds 0 to the hash; xValue and zValue
        // must be set before equals or hashCode runs.
        if (yValue != null) {
            if (!yValue.equals(key.yValue)) {
                return false;
            }
        } else if (key.yValue != null) {
            return false;
        }

        return key.xValue.equals(xValue) && key.zValue.equals(zValue);
    }

    @Override
    public final int hashCode() {
        return xValue.hashCode() ^ zValue.hashCode() ^ (yValue != null ? yValue.hashCode() : 0);
    }
}

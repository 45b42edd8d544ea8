package security.keys;

import java.math.BigInteger;

import org.bouncycastle.crypto.CipherParameters;

/**
 * Immutable cipher parameter holding three BigIntegers and a KeyBlob. Equality and hashing use
 * only the three numbers, so points that differ only in keyBlob compare equal. All three numbers
 * must be non-null for equals and hashCode to complete.
 */
public final class KeyPoint implements CipherParameters {
    public final BigInteger zValue;
    public final BigInteger xValue;
    public final BigInteger yValue;
    public final KeyBlob keyBlob;

    public KeyPoint(BigInteger x, BigInteger y, BigInteger z, KeyBlob key) {
        zValue = z;
        xValue = x;
        yValue = y;
        keyBlob = key;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof KeyPoint)) {
            return false;
        }

        KeyPoint point = (KeyPoint) o;
        return point.xValue.equals(xValue)
                && point.yValue.equals(yValue)
                && point.zValue.equals(zValue);
    }

    @Override
    public final int hashCode() {
        return xValue.hashCode() ^ yValue.hashCode() ^ zValue.hashCode();
    }
}

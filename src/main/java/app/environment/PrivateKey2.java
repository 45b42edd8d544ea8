/*
 * Private key made of two pairs of byte arrays under one parameter set. getEncoded writes the
 * set's four-byte id followed by the four arrays, in order.
 */
package app.environment;

import com.google.android.gms.internal.measurement.E1_2;

import common.Dispatcher;

public final class PrivateKey2 extends KeyWrapper {
    public final E1_2 firstPart;
    public final Dispatcher secondPart;

    public PrivateKey2(ParameterSets parameterSets, byte[] bArr, byte[] bArr2, byte[] bArr3, byte[] bArr4) {
        // Passes true as the flag, while PublicKey2 passes false.
        super(parameterSets, true);
        this.firstPart = new E1_2(bArr, 1, bArr2);
        this.secondPart = new Dispatcher(bArr3, 1, bArr4);
    }

    /**
     * Output length is 4 plus the four array lengths; four 16-byte arrays, for example, give 68
     * bytes.
     */
    public final byte[] getEncoded() {
        byte[][] bArr = new byte[5][];
        bArr[0] = new byte[4];
        kotlin.collections.c_2.x(((ParameterSets) this.key).encodingId, bArr[0], 0);
        byte[] firstPrimary = (byte[]) this.firstPart.X;
        bArr[1] = firstPrimary;
        byte[] firstSecondary = (byte[]) this.firstPart.Y;
        bArr[2] = firstSecondary;
        byte[] secondPrimary = (byte[]) this.secondPart.primary;
        bArr[3] = secondPrimary;
        byte[] secondSecondary = (byte[]) this.secondPart.secondary;
        bArr[4] = secondSecondary;
        int i = 0;
        // A first pass sums the lengths so the output array is allocated once, at its exact size.
        for (int i2 = 0; i2 != 5; i2++) {
            i += bArr[i2].length;
        }
        byte[] bArr3 = new byte[i];
        int i3 = 0;
        for (int i4 = 0; i4 != 5; i4++) {
            byte[] bArr4 = bArr[i4];
            System.arraycopy(bArr4, 0, bArr3, i3, bArr4.length);
            // The offset advances by each piece's length, so the pieces sit back to back with no
            // gaps.
            i3 += bArr[i4].length;
        }
        return bArr3;
    }
}

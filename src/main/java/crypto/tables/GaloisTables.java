/*
 * Fills two lookup tables once, at class load, using bit-sliced arithmetic that processes eight
 * byte values packed into one long. multiplicationTables[j][k] holds multiplyInField of j and k,
 * and sbox[k] holds the result of a fixed chain of invertInField and multiplyInField calls on k.
 * multiplyInField splits each byte into two 4-bit halves that multiplyInSubfield handles, and
 * multiplyInSubfield in turn splits each half into 2-bit pairs.
 */
package crypto.tables;

import org.bouncycastle.util.Pack;

public abstract class GaloisTables {
    public static final byte[][] multiplicationTables = new byte[256][256];
    public static final byte[] sbox = new byte[256];

    static {
        // Pre-compute all byte-by-byte multiplication results; row 0 stays zero.
        long jj = 0x0101010101010101L;
        // jj holds j in every byte lane, and ll holds k to k+7, one value per lane. Writing ll
        // little-endian puts lane i at index k+i. No lane value exceeds 255, so the additions
        // never carry into a neighbouring lane.
        for (int j = 1; j <= 0xff; j++) {
            long ll = 0x0706050403020100L;
            for (int k = 0; k < 0x100; k += Long.BYTES) {
                long multiplicationResult = multiplyInField(jj, ll);
                Pack.longToLittleEndian(multiplicationResult, multiplicationTables[j], k);
                ll += 0x0808080808080808L;
            }
            jj += 0x0101010101010101L;
        }
        // Each step fills eight entries at once.
        long s = 0x0706050403020100L;
        // s starts with lanes holding 0 to 7 and holds 248 to 255 on its last step.
        for (int k = 0; k < 0x100; k += Long.BYTES) {
            long aBroadcast = invertInField(s);
            long bBroadcast = invertInField(aBroadcast);
            long cBroadcast = invertInField(bBroadcast);
            long dBroadcast = multiplyInField(multiplyInField(bBroadcast, aBroadcast), cBroadcast);
            long eBroadcast = invertInField(invertInField(invertInField(dBroadcast)));
            long fBroadcast = multiplyInField(eBroadcast, dBroadcast);
            long gBroadcast = invertInField(fBroadcast);
            long sBroadcast = multiplyInField(aBroadcast, gBroadcast);
            Pack.longToLittleEndian(sBroadcast, sbox, k);
            s += 0x0808080808080808L;
        }
    }

    // Works on eight field elements packed into one long.
    public static long multiplyInSubfield(long x, long y) {
        // Each shift is paired with a mask that drops any bit spilling into the neighbouring byte,
        // so the eight lanes stay independent.
        long common = x & y;
        long mixed = (x << 1 & y ^ y << 1 & x) & 0xaaaaaaaaaaaaaaaaL ^ common ^ (common & 0xaaaaaaaaaaaaaaaaL) >>> 1;
        long lowPairs = 0x3333333333333333L & mixed;
        long xHigh = (x ^ x << 2) & 0xccccccccccccccccL ^ (mixed & 0xccccccccccccccccL) >>> 2;
        long yHigh = (y ^ y << 2) & 0xccccccccccccccccL ^ 0x2222222222222222L;
        long highCommon = xHigh & yHigh;
        return (highCommon & 0xaaaaaaaaaaaaaaaaL) >>> 1 ^ (highCommon ^ (xHigh << 1 & yHigh ^ yHigh << 1 & xHigh) & 0xaaaaaaaaaaaaaaaaL) ^ lowPairs << 2
                ^ lowPairs;
    }

    // Works on eight field elements packed into one long.
    public static long multiplyInField(long x, long y) {
        long product = multiplyInSubfield(x, y);
        long lowPart = 0xf0f0f0f0f0f0f0fL & product;
        return multiplyInSubfield((x ^ x << 4) & 0xf0f0f0f0f0f0f0f0L ^ (product & 0xf0f0f0f0f0f0f0f0L) >>> 4,
                (y ^ y << 4) & 0xf0f0f0f0f0f0f0f0L ^ 0x808080808080808L) ^ lowPart << 4 ^ lowPart;
    }

    // Works on eight field elements packed into one long.
    public static long invertInField(long x) {
        long t1 = x ^ (x & 0xaaaaaaaaaaaaaaaaL) >>> 1;
        long t2 = 0x8888888888888888L & t1;
        long t3 = t1 ^ ((0x4444444444444444L & t1) << 1 ^ t2 ^ t2 >>> 1) >>> 2;
        long t4 = 0xc0c0c0c0c0c0c0c0L & t3;
        long t5 = t4 >>> 2;
        long t6 = (0x3030303030303030L & t3) << 2 ^ t4 ^ t5;
        long t7 = 0xaaaaaaaaaaaaaaaaL & t6;
        return t3 ^ (t7 >>> 1 ^ ((0x5555555555555555L & t6) << 1 ^ t7) ^ t5) >>> 4;
    }
}

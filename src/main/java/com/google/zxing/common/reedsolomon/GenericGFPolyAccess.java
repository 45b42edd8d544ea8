package com.google.zxing.common.reedsolomon;

/** Builds zxing's package-private GenericGFPoly (a polynomial over a GenericGF) for code outside this package. */
public final class GenericGFPolyAccess {
    private GenericGFPolyAccess() {
    }

    public static Object create(GenericGF field, int[] coefficients) {
        return new GenericGFPoly(field, coefficients);
    }
}

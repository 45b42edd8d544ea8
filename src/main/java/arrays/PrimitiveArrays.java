package arrays;

/** Copies of primitive arrays, so a holder keeps its own array rather than the caller's. */
public final class PrimitiveArrays {
    private PrimitiveArrays() {
    }

    public static byte[] copyBytes(byte[] bytes) {
        return bytes == null ? null : bytes.clone();
    }

    public static short[] copyShorts(short[] shorts) {
        return shorts == null ? null : shorts.clone();
    }
}

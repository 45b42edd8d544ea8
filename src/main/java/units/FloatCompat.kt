package units

/** Float equality as [Float.equals] on boxed values: NaN equals NaN, 0.0 and -0.0 differ. */
object FloatCompat {
    @JvmStatic
    fun equals(first: Float, second: Float): Boolean = first.compareTo(second) == 0
}

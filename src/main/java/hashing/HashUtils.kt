package hashing

/**
 * Hash folding helpers of the generated hashCode methods.
 */
object HashUtils {
    /** Folds the boolean's hash (1231 for true, 1237 for false) into result: (result + hash) * multiplier. */
    @JvmStatic
    fun hashWithBoolean(result: Int, multiplier: Int, value: Boolean): Int = (result + value.hashCode()) * multiplier
}

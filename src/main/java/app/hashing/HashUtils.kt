package app.hashing

/**
 * The helpers data classes' equals/hashCode/toString bodies share.
 */
object HashUtils {
    /** Appends the last value and the closing text, and gives the whole string. */
    @JvmStatic
    fun appendLast(sb: StringBuilder, value: Int, suffix: String): String =
        sb.append(value).append(suffix).toString()

    /** One step of a data class hash: (hash of value + rest) times the multiplier. */
    @JvmStatic
    fun combineHash(value: Int, rest: Int, multiplier: Int): Int =
        (Integer.hashCode(value) + rest) * multiplier

    /** One step of a data class hash over a flag: (hash so far + the flag's hash) times the multiplier. */
    @JvmStatic
    fun combineHash(hash: Int, multiplier: Int, flag: Boolean): Int =
        (hash + java.lang.Boolean.hashCode(flag)) * multiplier
}

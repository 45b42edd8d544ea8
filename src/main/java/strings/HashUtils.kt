package strings

/** Message helpers: a fixed text followed by a number. */
object HashUtils {
    /** prefix followed by value, e.g. "negative size: -1". */
    @JvmStatic
    fun prefixed(value: Int, prefix: String): String = prefix + value

    @JvmStatic
    fun concat(value: Int, prefix: String): String = prefix + value

    /** value between prefix and suffix, e.g. "---> Widget 7 data set changed: null". */
    @JvmStatic
    fun wrap(value: Int, prefix: String, suffix: String): String = prefix + value + suffix
}

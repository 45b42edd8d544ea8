package app.text

/** Builds messages from fixed texts and values. */
object StringParts {
    /** prefix + first + middle + second + suffix, e.g. "Expected size 4 got 8 (0x". */
    @JvmStatic
    fun interleave(prefix: String, first: Int, second: Int, middle: String, suffix: String): String =
        "$prefix$first$middle$second$suffix"

    /** start + value + end. */
    @JvmStatic
    fun wrap(start: String, value: String, end: String): String = start + value + end

    /** A builder that starts with [start], for appending further parts. */
    @JvmStatic
    fun builder(start: String): StringBuilder = StringBuilder(start)
}

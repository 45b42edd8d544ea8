package clock

/** Small string helpers shared by log lines and SQL builders. */
object ToStringHelper {
    @JvmStatic
    fun builderOf(start: String): StringBuilder = StringBuilder(start)

    @JvmStatic
    fun concat(builder: StringBuilder, first: String?, second: String?): String = builder.append(first).append(second).toString()

    /** prefix + first + middle + second + suffix, e.g. "---> Widget 7 data set changed: 3 items". */
    @JvmStatic
    fun format(prefix: String, first: Int, second: Int, middle: String, suffix: String): String =
        "$prefix$first$middle$second$suffix"
}

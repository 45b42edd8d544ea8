package clock

import kotlin.math.roundToInt

/** Small string and number helpers shared by log lines, SQL builders and alignments. */
object ToStringHelper {
    @JvmStatic
    fun builderOf(start: String): StringBuilder = StringBuilder(start)

    /** The free space moved by bias: center * (one + bias), rounded (bias -1 start, 0 centre, 1 end). */
    @JvmStatic
    fun roundBiased(one: Int, bias: Float, center: Float): Int = (center * (one + bias)).roundToInt()

    @JvmStatic
    fun concat(builder: StringBuilder, first: String?, second: String?): String = builder.append(first).append(second).toString()

    /** prefix + first + middle + second + suffix, e.g. "---> Widget 7 data set changed: 3 items". */
    @JvmStatic
    fun format(prefix: String, first: Int, second: Int, middle: String, suffix: String): String =
        "$prefix$first$middle$second$suffix"
}

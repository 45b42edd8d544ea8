package app.util2

import java.time.ZonedDateTime

/** Ordering of stored timestamps. */
object Timestamps {
    /** Negative when [a] is before [b], zero when equal, positive when after. */
    @JvmStatic
    fun compare(a: ZonedDateTime, b: ZonedDateTime): Int = a.compareTo(b)
}

package app.format

/** Builds messages that name a range of positions. */
object RangeMessages {
    /** label + start + separator + end, e.g. "Size read is invalid start=12 end=40". */
    @JvmStatic
    fun describeRange(start: Int, end: Int, label: String, separator: String): String =
        "$label$start$separator$end"
}

package textutil

object ToStringHelper {
    /** Appends [value] then [suffix] to [builder] and returns the whole text. */
    @JvmStatic
    fun appendAndBuild(value: Long, suffix: String, builder: StringBuilder): String =
        builder.append(value).append(suffix).toString()
}

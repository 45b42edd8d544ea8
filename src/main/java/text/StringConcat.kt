package text

/** Joins the parts' string forms in order. */
object StringConcat {
    @JvmStatic
    fun of(vararg parts: Any?): String = parts.joinToString("")
}

package drawing

/** Equality of the packed int values route items keep for their blend mode, line cap and line join. */
object ColorUtils {
    @JvmStatic
    fun equalsMode(first: Int, second: Int): Boolean = first == second

    @JvmStatic
    fun equalsColorRes(first: Int, second: Int): Boolean = first == second

    @JvmStatic
    fun equalsTextAppearance(first: Int, second: Int): Boolean = first == second
}

package drawing

/** Equality of packed long values (a route leg's timestamp). */
object LongUtils {
    @JvmStatic
    fun equals(first: Long, second: Long): Boolean = first == second
}

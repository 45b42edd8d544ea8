/*
 * Concatenates the given strings in order, with no separator.
 */
package text

/** Joins text. */
object Strings {
    /**
     * Takes only Strings, unlike StringConcat.of; concat("a", "b") gives "ab".
     */
    fun concat(vararg parts: String): String = parts.joinToString("")
}

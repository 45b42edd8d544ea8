package journey

/**
 * Formats a distance in metres for journey instructions, in the user's distance units.
 */
interface FormatterProvider {
    fun format(distance: Float): String
}

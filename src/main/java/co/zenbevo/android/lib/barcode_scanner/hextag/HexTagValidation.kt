/*
 * Decides whether a URN matches any of a serializable list of regex patterns.
 */
package co.zenbevo.android.lib.barcode_scanner.hextag

import kotlinx.serialization.Serializable
import java.util.regex.Pattern

@Serializable
internal class HexTagValidation(
    val formats: List<ValidationPattern>,
) {
    private fun getPatterns(): List<Pattern> {
        return formats.map {
            Pattern.compile(it.pattern)
        }
    }

    /**
     * Patterns are compiled again on every call, and matches() requires the whole urn to fit a
     * pattern. An empty formats list rejects every urn.
     */
    fun isValid(urn: String): Boolean {
        return getPatterns()
            .any {
                it.matcher(urn).matches()
            }
    }

    @Serializable
    data class ValidationPattern(
        val pattern: String,
    )
}

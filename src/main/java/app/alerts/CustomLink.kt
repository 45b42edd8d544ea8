/*
 * Wraps one URL string as an ItemPayload; ItemMapper builds it from a String.
 */
package app.alerts

data class CustomLink(
        val url: String
) : ItemPayload()

package app.tickets2

/**
 * Holds a CodePayload value; built by FunctionRefDispatcher mode 3.
 */
data class Glyph(val glyphString: String) : AgencyWithDetails() {
    /** The glyph as the visual and hex tag pages show it. */
    val glyph: String get() = glyphString
}

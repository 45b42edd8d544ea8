package validation

/** Validation content shown as a glyph on the visual validation page. */
data class GlyphContent(val glyph: String) : ValidationContent

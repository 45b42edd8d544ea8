package validation

/** Validation content shown as a glyph on the visual validation page. */
typealias GlyphContent = app.tickets2.Glyph

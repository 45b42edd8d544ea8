package validation

/**
 * What a ticket validation page received to show: an image ([ImageContent]) or a glyph ([GlyphContent]).
 * The validation observers (app.ui.reveal.ResultObserver) show only the kind their page draws.
 */
sealed interface ValidationContent

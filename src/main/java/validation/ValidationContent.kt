package validation

/**
 * What a ticket validation page received to show: an image ([ImageContent]), a glyph ([GlyphContent]) or a number
 * (app.tickets2.NumberCode), as the view model's content mappers make it (TicketFlowFunction 1, ResultMapper).
 * The validation observers (app.ui.reveal.ResultObserver) show only the kind their page draws.
 */
typealias ValidationContent = app.tickets2.AgencyWithDetails

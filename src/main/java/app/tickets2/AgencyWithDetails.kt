package app.tickets2

/**
 * The validation code of a ticket as the display shows it: a QR image, a glyph string or a
 * number.
 */
sealed class AgencyWithDetails

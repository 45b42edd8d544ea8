package visualvalidation

/** Checks tickets by their visual validation (the glyph shown on the ticket). */
interface VisualValidationManager

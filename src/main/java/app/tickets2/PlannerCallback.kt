package app.tickets2

import validation.GlyphContent
import validation.ValidationResult

/**
 * The mapper TaskDispatcher kind 0 hands ResultUtils.mapResult: kind 3 turns the validation token of
 * a loaded validation state into the glyph content the validation page shows.
 */
class PlannerCallback(val kind: Int) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? = GlyphContent((result as ValidationResult).glyph)
}

/*
 * Handles a validation result for HexTagValidationFragment. It shows the glyph when the value is
 * GlyphContent and reports any error the result holds.
 */
package travel.ticketless.app.activities.ticket.ticketDisplay.validation

import app.result.BasketResult
import app.util2.ResultUtils
import validation.GlyphContent
import validation.ValidationContent
import travel.ticketless.app.activities.ticket.ticketDisplay.validation.HexTagValidationFragment.UIState

class GlyphResultHandler(
    val hexTagFragment: HexTagValidationFragment
) : ((BasketResult<ValidationContent>?) -> Unit) {
    override fun invoke(result: BasketResult<ValidationContent>?) {
        val hexTagFragment = this.hexTagFragment

        (result?.value as? GlyphContent)?.let { validationOutput ->
            hexTagFragment.showGlyph(validationOutput.glyph, hexTagFragment.binding.glyph)
        }

        // The error is checked apart from the value. An error sets the UI state to Glyph(false),
        // passing true to updateUiState, and then shows the error. A null result does nothing.
        result?.let { ResultUtils.errorOf(it) }?.let { throwable ->
            with(hexTagFragment) {
                updateUiState(UIState.Glyph(false), true)
                showError(throwable)
            }
        }
    }
}

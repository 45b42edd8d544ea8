package travel.ticketless.app.activities.ticket.ticketDisplay.validation

import app.result.BasketResult
import resultutils.throwableOrNull
import app.tickets2.Glyph
import ticketvalidation.ValidationOutput
import travel.ticketless.app.activities.ticket.ticketDisplay.validation.HexTagValidationFragment.UIState

class GlyphResultHandler(
    val hexTagFragment: HexTagValidationFragment
) : ((BasketResult.Outcome<out ValidationOutput>?) -> Unit) {
    override fun invoke(result: BasketResult.Outcome<out ValidationOutput>?) {
        val hexTagFragment = this.hexTagFragment

        (result?.value as? Glyph)?.let { validationOutput ->
            hexTagFragment.showGlyph(validationOutput.glyph, hexTagFragment.binding.glyph)
        }

        // A null result does nothing, and outputs that are not Glyph are ignored above.
        result?.throwableOrNull()?.let { throwable ->
            with(hexTagFragment) {
                // On failure the state is reset to Glyph(false) before the error is shown.
                updateUiState(UIState.Glyph(false), true)
                showError(throwable)
            }
        }
    }
}

package travel.ticketless.app.activities.ticket.ticketDisplay.validation

import android.widget.TextView
import androidx.annotation.StringRes
import travel.ticketless.app.R

/** The hints the hex tag validation page shows under its scanner or glyph. */
enum class HintState(@StringRes val textRes: Int) {
    /** How hex tag validation works (the info button shows it again). */
    Initial(R.string.hextag_hint_initial),

    /** The camera permission is needed. */
    Permissions(R.string.hextag_hint_permissions),

    /** The scanner is waiting for a tag. */
    Scan(R.string.hextag_hint_scan),

    /** The tag was scanned: the glyph shows. */
    Glyph(R.string.hextag_hint_glyph),

    /** The ticket was scanned again too soon. */
    Passback(R.string.hextag_hint_passback),
}

/** Shows the text of [hint] in [hintView]. */
fun showHint(hint: HintState, hintView: TextView) {
    hintView.setText(hint.textRes)
}

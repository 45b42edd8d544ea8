/*
 * Rebuilds a Glyph UI state from a Parcel and makes arrays for it.
 */
package travel.ticketless.app.activities.ticket.ticketDisplay.validation

import android.os.Parcel
import android.os.Parcelable
import travel.ticketless.app.activities.ticket.ticketDisplay.validation.HexTagValidationFragment.UIState

/**
 * The flag is read as an int: 0 gives Glyph(false), and any other value, such as 1, gives
 * Glyph(true).
 */
class GlyphCreator : Parcelable.Creator<UIState.Glyph> {
    //@formatter:off
    override fun createFromParcel(dest: Parcel): UIState.Glyph = UIState.Glyph(dest.readInt() != 0)
    override fun newArray(size: Int): Array<UIState.Glyph?> = arrayOfNulls(size)
    //@formatter:on
}

/*
 * Recreates the Scanner UI state, which is a single object, from a Parcel.
 */
package travel.ticketless.app.activities.ticket.ticketDisplay.validation

import android.os.Parcel
import android.os.Parcelable
import travel.ticketless.app.activities.ticket.ticketDisplay.validation.HexTagValidationFragment.UIState

class ScannerCreator : Parcelable.Creator<UIState.Scanner> {
    override fun createFromParcel(dest: Parcel): UIState.Scanner {
        // Moves past the stored int without using it, as Scanner has no fields to restore.
        dest.readInt()
        return UIState.Scanner
    }

    override fun newArray(size: Int): Array<UIState.Scanner?> = arrayOfNulls(size)
}

/*
 * Recreates the Permissions UI state, which is a single object, from a Parcel.
 */
package travel.ticketless.app.activities.ticket.ticketDisplay.validation

import android.os.Parcel
import android.os.Parcelable
import travel.ticketless.app.activities.ticket.ticketDisplay.validation.HexTagValidationFragment.UIState

class PermissionsCreator : Parcelable.Creator<UIState.Permissions> {
    override fun createFromParcel(dest: Parcel): UIState.Permissions {
        // The int is read only to move past it; its value is dropped because the state carries no
        // data.
        dest.readInt()
        return UIState.Permissions
    }

    override fun newArray(size: Int): Array<UIState.Permissions?> = arrayOfNulls(size)
}

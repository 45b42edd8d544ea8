package co.zenbevo.android.lib.dialog_manager

import android.os.Parcel
import android.os.Parcelable
import travel.ticketless.app.activities.main.travel.map.infoPanel.InfoPanelContract

/**
 * The read order must match the writer field for field: the label count, the name/label pairs,
 * then the routes.
 */
class TransitRouteSelectionDialogKindCreator : Parcelable.Creator<DialogKind.TransitRouteSelection> {
    override fun createFromParcel(parcel: Parcel): DialogKind.TransitRouteSelection {
        val labels = LinkedHashMap<String, String>()
        repeat(parcel.readInt()) {
            labels[parcel.readString()!!] = parcel.readString()!!
        }
        return DialogKind.TransitRouteSelection(
            labels,
            parcel.createTypedArrayList(InfoPanelContract.SelectableTransitRoute.CREATOR)!!
        )
    }

    override fun newArray(size: Int): Array<DialogKind.TransitRouteSelection?> {
        return arrayOfNulls(size)
    }
}

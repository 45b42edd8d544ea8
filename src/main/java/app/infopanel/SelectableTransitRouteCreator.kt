package app.infopanel

import android.os.Parcel
import android.os.Parcelable
import travel.ticketless.app.activities.main.travel.map.infoPanel.InfoPanelContract.SelectableTransitRoute

/**
 * Reads a [SelectableTransitRoute] back in the order its writeToParcel writes it: the two names,
 * the two colours, destination, stop id, then the selection flag ([0] for null, [1, 0] for false,
 * [1, 1] for true).
 */
class SelectableTransitRouteCreator : Parcelable.Creator<SelectableTransitRoute> {
    override fun createFromParcel(source: Parcel): SelectableTransitRoute {
        val name = source.readString()!!
        val routeId = source.readString()!!
        val routeColor = source.readInt()
        val textColor = source.readInt()
        val destination = source.readString()
        val stopId = source.readString()
        val isSelected = if (source.readInt() == 0) null else source.readInt() != 0
        return SelectableTransitRoute(name, routeId, routeColor, textColor, destination, stopId, isSelected)
    }

    override fun newArray(size: Int): Array<SelectableTransitRoute?> = arrayOfNulls(size)
}

/*
 * Defines a route entry for the info panel that can travel through an Android Parcel.
 * writeToParcel stores the fields in a fixed order. The CREATOR built from
 * SelectableTransitRouteCreator is what the platform uses to rebuild an instance, so it has to
 * read the values back in exactly this order.
 */
package travel.ticketless.app.activities.main.travel.map.infoPanel

import android.os.Parcel
import android.os.Parcelable
import app.infopanel.SelectableTransitRouteCreator

class InfoPanelContract {

    data class SelectableTransitRoute(
        val name: String,
        val routeId: String,
        val routeColor: Int,
        val textColor: Int,
        val destination: String?,
        val stopId: String?,
        val isSelected: Boolean?,
    ): Parcelable {

        override fun describeContents(): Int = 0

        /**
         * Writes seven fields in declaration order: strings through writeString, which accepts the
         * nullable destination and stopId, and colors as plain ints. isSelected takes one int when
         * null and two ints otherwise.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
            dest.writeString(routeId)
            dest.writeInt(routeColor)
            dest.writeInt(textColor)
            dest.writeString(destination)
            dest.writeString(stopId)
            // A null flag is written as a single 0; otherwise a 1 marker followed by the value
            if (isSelected == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (isSelected) 1 else 0)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SelectableTransitRoute> = SelectableTransitRouteCreator()
        }
    }
}

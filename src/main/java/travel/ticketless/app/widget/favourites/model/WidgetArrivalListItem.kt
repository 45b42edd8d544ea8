/*
 * Defines four row kinds in a sealed hierarchy, and each one passes its own fixed layout to the
 * base constructor, so the rendering code can read layoutResId without checking the subtype. Rows
 * are both Parcelable and kotlinx-serializable; the alert fields are @Contextual, so the
 * serialization format needs a contextual serializer for the alert type.
 */
package travel.ticketless.app.widget.favourites.model

import android.os.Parcelable
import androidx.annotation.LayoutRes
import co.zenbevo.android.lib.transit_api.model.TransitStopResourceType
import co.zenbevo.android.lib.transit_api.model.TransitStopServiceStatusModel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import travel.ticketless.app.R
import travel.ticketless.app.activities.alerts.AlertsContract
import travel.ticketless.app.ui.icons.TicketlessOccupancyLevel

/**
 * Row of the favourites widget's arrival list; each kind of row carries the layout it is shown with.
 */
@Serializable
sealed class WidgetArrivalListItem(
    @get:LayoutRes @field:LayoutRes val layoutResId: Int
) : Parcelable {
    /**
     * Every subclass declares this as a constructor property, so it takes part in equals, hashCode
     * and the parcelled and serialized data.
     */
    abstract val itemId: Long

    /**
     * Both time strings are nullable, so either time may be absent.
     */
    @Serializable
    @Parcelize
    data class Scheduled(
        override val itemId: Long,
        val primaryCode: String,
        val routeName: String,
        val destination: String,
        val serviceStatus: TransitStopServiceStatusModel?,
        val scheduledTime: String?,
        val realTime: String?,
        val predictedOccupancyLevel: TicketlessOccupancyLevel?,
        val grouping: String?
    ) : WidgetArrivalListItem(R.layout.position_widget_item_arrival)

    /**
     * Unlike Scheduled, this has no service status or grouping, and carries an additionalArrivals
     * string instead.
     */
    @Serializable
    @Parcelize
    data class Frequent(
        override val itemId: Long,
        val primaryCode: String,
        val routeName: String,
        val destination: String,
        val scheduledTime: String?,
        val realTime: String?,
        val predictedOccupancyLevel: TicketlessOccupancyLevel?,
        val additionalArrivals: String?
    ) : WidgetArrivalListItem(R.layout.position_widget_item_frequent_arrival)

    /**
     * Nothing here requires displayDisruption to be one of the elements of disruptions.
     */
    @Serializable
    @Parcelize
    data class Disruption(
        override val itemId: Long,
        val primaryCode : String,
        val disruptions : ArrayList<@Contextual AlertsContract.Model.Alert>,
        val displayDisruption: @Contextual AlertsContract.Model.Alert
    ) : WidgetArrivalListItem(R.layout.position_widget_item_disruption)

    /**
     * This code does not check that available is at most capacity, or that either count is
     * non-negative.
     */
    @Serializable
    @Parcelize
    data class Resource(
        override val itemId: Long,
        val primaryCode : String,
        val type : TransitStopResourceType,
        val routeName : String,
        val capacity : Int,
        val available : Int
    ) : WidgetArrivalListItem(R.layout.position_widget_item_resource)
}

package app.widget.arrivals

import android.content.Context
import android.view.View
import android.widget.RemoteViews
import travel.ticketless.app.R
import travel.ticketless.app.widget.favourites.model.WidgetArrivalListItem

/**
 * The rows of the favourites widget's arrival list once its arrivals are loaded
 * (ArrivalsWidgetFactory.getViewAt): each row kind in the layout it carries.
 */
object LoadedState {
    /** [host] names the package the views are inflated from; [context] gives the row's texts. */
    @JvmStatic
    fun createRemoteViews(host: Context, context: Context, item: WidgetArrivalListItem): RemoteViews {
        val views = RemoteViews(host.packageName, item.layoutResId)
        when (item) {
            is WidgetArrivalListItem.Scheduled -> {
                views.setTextViewText(R.id.widget_route_name, item.routeName)
                views.setTextViewText(R.id.widget_destination, item.destination)
                // The live state (due, cancelled, delayed time) wins over the timetable time.
                views.setTextViewText(R.id.widget_arrival_time, item.realTime ?: item.scheduledTime.orEmpty())
                val occupancy = item.predictedOccupancyLevel
                views.setViewVisibility(R.id.widget_occupancy, if (occupancy == null) View.GONE else View.VISIBLE)
                if (occupancy != null) {
                    views.setImageViewResource(R.id.widget_occupancy, occupancy.icon)
                    views.setContentDescription(R.id.widget_occupancy, context.getString(occupancy.labelRes))
                }
            }
            is WidgetArrivalListItem.Frequent -> {
                views.setTextViewText(R.id.widget_route_name, item.routeName)
                views.setTextViewText(R.id.widget_destination, item.destination)
                views.setTextViewText(R.id.widget_frequency, item.additionalArrivals ?: item.realTime ?: item.scheduledTime.orEmpty())
            }
            is WidgetArrivalListItem.Disruption -> {
                val alert = item.displayDisruption
                views.setTextViewText(R.id.widget_disruption_text, alert.title ?: alert.body.orEmpty())
            }
            is WidgetArrivalListItem.Resource -> {
                views.setTextViewText(R.id.widget_resource_text, "${item.routeName}: ${item.available}/${item.capacity}")
            }
        }
        return views
    }
}

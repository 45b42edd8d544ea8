package widgetviews

import android.appwidget.AppWidgetManager
import android.content.Context
import travel.ticketless.app.R

/** Actions on the favourites widget's arrivals list. */
object ArrivalsActions {

    /**
     * Tells the widget's list to read its items again; with the stored arrivals removed (as the
     * callers then do through WidgetStateCleaner) the list empties.
     */
    fun clear(widgetId: Int, context: Context) {
        AppWidgetManager.getInstance(context)?.notifyAppWidgetViewDataChanged(widgetId, R.id.arrivalsContainer)
    }
}

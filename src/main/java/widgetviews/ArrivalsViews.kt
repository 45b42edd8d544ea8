package widgetviews

import android.content.Context
import android.view.View
import android.widget.RemoteViews
import travel.ticketless.app.R

/** The steps every drawing of the favourites widget's layout (R.layout.widget) begins and ends with. */
object ArrivalsViews {

    /** Resets the stop header: no stop name or icon and no stepping or refresh buttons. */
    fun prepareViews(views: RemoteViews, context: Context) {
        views.setTextViewText(R.id.stopName, context.getText(R.string.widget_title))
        views.setViewVisibility(R.id.stopIcon, View.GONE)
        views.setViewVisibility(R.id.previousStopButton, View.INVISIBLE)
        views.setViewVisibility(R.id.nextStopButton, View.INVISIBLE)
        views.setViewVisibility(R.id.refreshButton, View.GONE)
    }

    /** The message view stands in for the arrivals list while the list has no items. */
    fun finishViews(views: RemoteViews, context: Context) {
        views.setEmptyView(R.id.arrivalsContainer, R.id.messageView)
    }
}

/*
 * Builds the favourites widget's views from scratch for one stop and one state, then pushes them
 * to the widget. The header is reset through ArrivalsViews and then filled with the stop. The
 * previous, next and refresh buttons send broadcasts to the provider, and the header, icon and
 * list items open the travel tab for this stop. The list is attached to the remote views service,
 * and the state decides which of the progress indicator, list and message view shows. After the
 * update, the Arrivals state makes the list read its items again, and the Loading state asks the
 * provider for a refresh.
 */
package widgetviews

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.app.PendingIntent
import android.view.View
import android.widget.RemoteViews
import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel
import iconresults.TravelTokenListProgressContent
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.MainActivity
import travel.ticketless.app.widget.favourites.FavouritesWidgetProvider
import travel.ticketless.app.widget.favourites.FavouritesWidgetRemoteViewsService
import widgetintents.EXTRA_WIDGET_ID
import widgetintents.WidgetIntents

/** Draws the favourites widget for one favourite stop in one [ArrivalsState]. */
class ArrivalsRenderer {

    /**
     * [isFirst] and [isLast] hide the previous and next buttons at the ends of the favourites
     * list.
     */
    fun render(
        context: Context,
        widgetId: Int,
        state: ArrivalsState,
        stop: FavouriteItemModel.TransitStop,
        icon: TravelTokenListProgressContent,
        isFirst: Boolean,
        isLast: Boolean,
    ) {
        // updateAppWidget replaces the widget's views with this object, so everything the state
        // needs is set on it here.
        val views = RemoteViews(context.packageName, R.layout.widget)
        // Must run first: the lines after it overwrite the title, icon and button visibilities
        // that prepareViews resets.
        ArrivalsViews.prepareViews(views, context)

        views.setTextViewText(R.id.stopName, stop.title)
        views.setImageViewBitmap(R.id.stopIcon, icon.bitmap)
        views.setViewVisibility(R.id.stopIcon, View.VISIBLE)
        // INVISIBLE, not GONE, keeps the button's space, so the header's layout stays the same at
        // the ends of the list.
        views.setViewVisibility(R.id.previousStopButton, if (isFirst) View.INVISIBLE else View.VISIBLE)
        views.setViewVisibility(R.id.nextStopButton, if (isLast) View.INVISIBLE else View.VISIBLE)
        views.setViewVisibility(R.id.refreshButton, View.VISIBLE)
        views.setOnClickPendingIntent(
            R.id.previousStopButton,
            WidgetIntents.broadcast(widgetId, context, FavouritesWidgetProvider.ACTION_PREV_STOP)
        )
        views.setOnClickPendingIntent(
            R.id.nextStopButton,
            WidgetIntents.broadcast(widgetId, context, FavouritesWidgetProvider.ACTION_NEXT_STOP)
        )
        views.setOnClickPendingIntent(
            R.id.refreshButton,
            WidgetIntents.broadcast(widgetId, context, FavouritesWidgetProvider.ACTION_REFRESH)
        )
        // The request code is the widget id and extras are not part of a PendingIntent's identity.
        // FLAG_UPDATE_CURRENT therefore writes this stop's code into the one activity
        // PendingIntent of this widget and action.
        val openStop = PendingIntent.getActivity(
            context,
            widgetId,
            Intent(context, MainActivity::class.java).apply {
                action = "travel.ticketless.app.widgets.favourites.TRAVEL_TAB"
                putExtra("widget_selected_stop_id", stop.stop.primaryCode)
            },
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        views.setOnClickPendingIntent(R.id.headerContainer, openStop)
        views.setOnClickPendingIntent(R.id.arrivalIconParentLayout, openStop)

        // The list reads the widget's stored arrivals through the service; the data uri keeps one
        // adapter intent per widget.
        val listIntent = Intent(context, FavouritesWidgetRemoteViewsService::class.java).apply {
            putExtra(EXTRA_WIDGET_ID, widgetId as java.io.Serializable)
            data = Uri.parse("widget://favourites/$widgetId")
        }
        views.setRemoteAdapter(R.id.arrivalsContainer, listIntent)
        // List item taps are filled in from this template.
        views.setPendingIntentTemplate(R.id.arrivalsContainer, openStop)

        // No compound drawable is set unless the error branch adds the retry icon below.
        views.setTextViewCompoundDrawables(R.id.messageView, 0, 0, 0, 0)
        when (state) {
            // The two loading states look alike; they differ only in the refresh broadcast sent at
            // the end.
            WidgetStateLoading, WidgetStateLoaded -> {
                views.setViewVisibility(R.id.loadingIndicator, View.VISIBLE)
                views.setViewVisibility(R.id.arrivalsContainer, View.GONE)
                views.setViewVisibility(R.id.messageView, View.GONE)
                // The message view is the list's empty view, so it is blanked while loading.
                views.setTextViewText(R.id.messageView, null)
            }
            // The message view stays hidden here, but as the list's empty view it can still show
            // if the list has no items.
            WidgetStateArrivals -> {
                views.setViewVisibility(R.id.loadingIndicator, View.GONE)
                views.setViewVisibility(R.id.arrivalsContainer, View.VISIBLE)
                views.setViewVisibility(R.id.messageView, View.GONE)
            }
            WidgetStateEmpty -> {
                views.setViewVisibility(R.id.loadingIndicator, View.GONE)
                views.setViewVisibility(R.id.arrivalsContainer, View.GONE)
                views.setViewVisibility(R.id.messageView, View.VISIBLE)
                views.setTextViewText(R.id.messageView, context.getText(R.string.nothing_expected))
            }
            WidgetStateError -> {
                views.setViewVisibility(R.id.loadingIndicator, View.GONE)
                views.setViewVisibility(R.id.arrivalsContainer, View.GONE)
                views.setViewVisibility(R.id.messageView, View.VISIBLE)
                // The retry icon is the top drawable, so it sits above the error text.
                views.setTextViewCompoundDrawables(R.id.messageView, 0, R.drawable.ic_retry, 0, 0)
                views.setTextViewText(R.id.messageView, context.getText(R.string.widget_arrivals_error_general))
                // A tap on the error message sends the same refresh broadcast as the refresh
                // button.
                views.setOnClickPendingIntent(
                    R.id.messageView,
                    WidgetIntents.broadcast(widgetId, context, FavouritesWidgetProvider.ACTION_REFRESH)
                )
            }
        }

        // The empty view is registered after the state branch, on the same object that is pushed
        // below.
        ArrivalsViews.finishViews(views, context)
        // Without an AppWidgetManager the method returns here, so nothing is drawn and no refresh
        // is requested.
        val manager = AppWidgetManager.getInstance(context) ?: return
        manager.updateAppWidget(widgetId, views)
        // Only in the Arrivals state is the list told its data changed, so the service reads the
        // widget's stored arrivals again.
        if (state == WidgetStateArrivals) manager.notifyAppWidgetViewDataChanged(widgetId, R.id.arrivalsContainer)
        // With no load under way the widget asks for one: the provider's refresh draws the stop as
        // loaded and starts its arrivals worker.
        if (state == WidgetStateLoading) {
            // This is sent at once, not wrapped in a PendingIntent. It is an explicit broadcast to
            // the provider, carrying the widget id as getWidgetId reads it.
            context.sendBroadcast(Intent(context, FavouritesWidgetProvider::class.java).apply {
                action = FavouritesWidgetProvider.ACTION_REFRESH
                putExtra(EXTRA_WIDGET_ID, widgetId as java.io.Serializable)
            })
        }
    }
}

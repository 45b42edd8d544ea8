package widgetintents

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import java.io.Serializable
import travel.ticketless.app.activities.main.MainActivity
import travel.ticketless.app.widget.favourites.FavouritesWidgetProvider

/** The extra under which widget broadcasts and the list service's intent carry the widget id. */
const val EXTRA_WIDGET_ID = "widget_id"

/** The widget id this intent carries under "widget_id" (put as a Serializable Int), or null. */
fun Intent.getWidgetId(): Int? = if (hasExtra(EXTRA_WIDGET_ID)) getSerializableExtra(EXTRA_WIDGET_ID) as? Int else null

/** Intents the favourites widget sends and the pending intents behind its taps. */
object WidgetIntents {

    fun intExtraWidgetId(intent: Intent?): Int? = intent?.getWidgetId()

    /** The ids of every placed widget of the provider class named [providerClassName]. */
    fun widgetIds(context: Context, providerClassName: String): IntArray? =
        AppWidgetManager.getInstance(context)?.getAppWidgetIds(ComponentName(context.packageName, providerClassName))

    /** A broadcast of [action] to the favourites provider for the one widget [widgetId]. */
    fun broadcast(widgetId: Int, context: Context, action: String): PendingIntent {
        val intent = Intent(context, FavouritesWidgetProvider::class.java).apply {
            this.action = action
            putExtra(EXTRA_WIDGET_ID, widgetId as Serializable)
        }
        // The action is part of the intent's identity, so each action of one widget keeps its own
        // PendingIntent under the same request code.
        return PendingIntent.getBroadcast(
            context,
            widgetId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /** Opens the app on the travel tab. */
    fun openIntent(widgetId: Int, context: Context): PendingIntent {
        val intent = Intent(context, MainActivity::class.java)
        intent.action = "travel.ticketless.app.widgets.favourites.TRAVEL_TAB"
        return PendingIntent.getActivity(
            context,
            widgetId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /** Asks the provider to draw the widget again (after the user has signed in, for example). */
    fun retryIntent(widgetId: Int, context: Context): PendingIntent =
        broadcast(widgetId, context, FavouritesWidgetProvider.ACTION_UPDATE)
}

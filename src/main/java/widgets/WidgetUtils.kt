package widgets

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import travel.ticketless.app.activities.main.MainActivity
import widgetintents.WidgetIntents

/** Ids and taps of the tickets widget. */
object WidgetUtils {

    /** The ids of every placed widget of the provider class named [providerClassName]. */
    fun getWidgetIds(context: Context, providerClassName: String): IntArray? =
        WidgetIntents.widgetIds(context, providerClassName)

    /** Opens the app; used where the widget has nothing of its own to show. */
    fun createClickIntent(widgetId: Int, context: Context): PendingIntent =
        PendingIntent.getActivity(
            context,
            widgetId,
            Intent(context, MainActivity::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
}

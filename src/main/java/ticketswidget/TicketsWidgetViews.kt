package ticketswidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.MainActivity

/** The tickets widget's message view, shown when there is no ticket to show. */
object TicketsWidgetViews {

    /**
     * Shows the message for [widgetId]: the sign-in text when [signedOut], else the no-ticket text.
     * A tap opens the tickets tab (MainActivity's NO_TICKET action).
     */
    fun showMessage(context: Context, widgetId: Int, signedOut: Boolean) {
        val views = RemoteViews(context.packageName, R.layout.widget_tickets)
        views.setTextViewText(
            R.id.message,
            context.getText(if (signedOut) R.string.widget_tickets_signed_out else R.string.widget_tickets_no_ticket)
        )
        views.setTextViewText(R.id.ticket_name, null)
        views.setTextViewText(R.id.ticket_subtitle, null)
        views.setTextViewText(R.id.valid_until, null)
        val intent = Intent(context, MainActivity::class.java)
        intent.action = "travel.ticketless.app.widgets.tickets.NO_TICKET"
        views.setOnClickPendingIntent(
            R.id.tickets_root,
            PendingIntent.getActivity(
                context,
                widgetId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )
        views.setViewVisibility(R.id.not_applicable, View.GONE)
        views.setViewVisibility(R.id.message, View.VISIBLE)
        AppWidgetManager.getInstance(context)?.updateAppWidget(widgetId, views)
    }
}

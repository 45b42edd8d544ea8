/*
 * Renders the tickets home-screen widget from injected account, ticket, clock, store and settings
 * dependencies. Updates arrive through the system's onUpdate, or through a broadcast whose action
 * contains the tickets UPDATE string, which looks up every widget id of this provider.
 * updateWidgets picks one of three renderings. If tickets are disabled, it shows a not-applicable
 * view. If the user is logged in and the last-used ticket is activated and unexpired, it shows
 * that ticket's details with a click into MainActivity. Otherwise it shows the message from
 * TicketsWidgetViews.showMessage, with true for logged out and false for logged in without a
 * usable ticket.
 */
package travel.ticketless.app.widget.tickets

import account.AccountProvider
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import app.logging.LogMessage as LogEntry
import app.logging.Logger2 as Logger
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.models_common.activation.ActivationStatus
import co.zenbevo.android.lib.persistence.store.StoreManager
import co.zenbevo.android.lib.ui.time.DurationFormat
import durations.DurationFormatter
import extensions.daysToDuration
import extensions.get
import extensions.zonedDateTimeNow
import java.time.Clock
import java.time.Duration
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.ChronoUnit
import java.util.Date
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.store.SharedPrefsStore
import app.di.definitions.RouteRepository
import app.settings.AppSettingsProvider
import app.contracts.ArrivalSettings
import app.ticket.display.TicketStatus
import ticketswidget.TicketsWidgetViews
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.MainActivity
import widgets.WidgetUtils

class TicketsWidgetProvider : AppWidgetProvider(), KoinComponent {

    /**
     * Koin resolves these `by inject()` properties on first access, so Koin must be started before
     * the first broadcast or update reaches this provider.
     */
    private val accountManager: AccountProvider by inject()
    private val ticketRepository: RouteRepository by inject()
    private val clock: Clock by inject()
    private val storeManager: ArrivalSettings by inject()
    private val configManager: AppSettingsProvider by inject()

    override fun onReceive(context: Context, intent: Intent) {
        // super dispatches the standard widget actions, such as onUpdate. The check below uses
        // contains, so any action string that includes the UPDATE text also triggers a refresh.
        super.onReceive(context, intent)
        if (intent.action.orEmpty().contains("travel.ticketless.app.widgets.tickets.UPDATE")) {
            // A null result skips the refresh entirely, as shown by the let below.
            val widgetIds = WidgetUtils.getWidgetIds(context, TicketsWidgetProvider::class.java.name)
            val level = LogLevel.DEBUG
            if (Logger.isEnabled(level)) {
                val stackTrace = Thread.currentThread().stackTrace
                // Picks the stack frame whose method name and line go into the log entry. It uses
                // index 4, or the last frame when there are four or fewer; a 3-frame trace uses
                // index 2. An empty trace logs "n/a" and -1.
                val element = when {
                    stackTrace.isEmpty() -> null
                    stackTrace.size <= 4 -> stackTrace[stackTrace.size - 1]
                    else -> stackTrace[4]
                }
                Logger.log(
                    LogEntry(
                        "---> Widgets ${widgetIds?.contentToString()} received update intent",
                        level,
                        Date(),
                        Thread.currentThread().id,
                        Thread.currentThread().name,
                        null,
                        null,
                        TicketsWidgetProvider::class.java,
                        element?.methodName ?: "n/a",
                        element?.lineNumber ?: -1
                    )
                )
            }
            widgetIds?.let { updateWidgets(context, it, clock) }
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        val level = LogLevel.DEBUG
        if (Logger.isEnabled(level)) {
            val stackTrace = Thread.currentThread().stackTrace
            // Same frame rule as in onReceive: index 4, else the last frame, else "n/a" and -1.
            val element = when {
                stackTrace.isEmpty() -> null
                stackTrace.size <= 4 -> stackTrace[stackTrace.size - 1]
                else -> stackTrace[4]
            }
            Logger.log(
                LogEntry(
                    "---> WIDGET onUpdate received for widgets ${appWidgetIds.contentToString()}",
                    level,
                    Date(),
                    Thread.currentThread().id,
                    Thread.currentThread().name,
                    null,
                    null,
                    TicketsWidgetProvider::class.java,
                    element?.methodName ?: "n/a",
                    element?.lineNumber ?: -1
                )
            )
        }
        // An empty id array sends no updates.
        if (appWidgetIds.isNotEmpty()) updateWidgets(context, appWidgetIds, clock)
    }

    fun updateWidgets(context: Context, appWidgetIds: IntArray, clock: Clock) {
        val ticketsEnabled = configManager.client.isTicketsEnabled()
        // When tickets are disabled, every widget gets the not-applicable view with the message
        // hidden and a click intent from WidgetUtils. The early return skips the login check.
        if (!ticketsEnabled) {
            for (widgetId in appWidgetIds) {
                val views = RemoteViews(context.packageName, R.layout.widget_tickets)
                views.setOnClickPendingIntent(
                    R.id.tickets_root,
                    WidgetUtils.createClickIntent(widgetId, context)
                )
                views.setViewVisibility(R.id.message, View.GONE)
                views.setViewVisibility(R.id.not_applicable, View.VISIBLE)
                AppWidgetManager.getInstance(context)?.updateAppWidget(widgetId, views)
            }
            return
        } else if (accountManager.isLoggedIn()) {
            for (widgetId in appWidgetIds) {
                // The last-used ticket key is not per widget, so every widget shows the same
                // ticket. The store and ticket list are read again on each loop pass.
                val store: SharedPrefsStore = storeManager.getStore(StoreManager.StoreType.USER)
                val currentTicket: String? = store["last_used_ticket"]
                if (currentTicket != null) {
                    val value = ticketRepository.getTicketList()?.tickets
                    // A null ticket list or no matching ticket shows the logged-in message
                    // instead of the ticket.
                    val ticketDetails = value?.firstOrNull {
                        // The first ticket that matches wins. It must have the stored id, be
                        // Activated, and pass both TicketStatus checks against the injected clock.
                        it.ticketId == currentTicket &&
                                it.activationStatus == ActivationStatus.Activated &&
                                !TicketStatus.isExpiringWithin(it, clock, 0) &&
                                !TicketStatus.isExpired(it, clock)
                    }
                    if (ticketDetails != null) {
                        val views = RemoteViews(context.packageName, R.layout.widget_tickets)
                        views.setImageViewResource(R.id.ticket_logo, R.drawable.ic_generic_ticket)
                        views.setTextViewText(R.id.ticket_name, ticketDetails.title)
                        views.setTextViewText(R.id.ticket_subtitle, ticketDetails.subTitle)
                        // A null expiry leaves until null, and that null is set as the valid_until
                        // text.
                        val until = ticketDetails.expiry?.let {
                            when {
                                // Both values are truncated to days and compared with fixed
                                // offsets. On the same day the expiry is shown as a short
                                // localized time in the system zone. Otherwise the remaining
                                // duration plus one day is formatted in days. For example, an
                                // expiry 2 days 3 hours away passes 3 days 3 hours to
                                // DurationFormatter.
                                it.truncatedTo(ChronoUnit.DAYS).withFixedOffsetZone() ==
                                        zonedDateTimeNow(clock).truncatedTo(ChronoUnit.DAYS).withFixedOffsetZone() -> {
                                    DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
                                        .withZone(ZoneId.systemDefault()).format(it)
                                }
                                else -> {
                                    DurationFormatter(2, context).format(
                                        Duration.between(zonedDateTimeNow(clock), it)
                                            .plus(daysToDuration(1)),
                                        DurationFormat.Unit.DAY
                                    )
                                }
                            }
                        }
                        views.setTextViewText(R.id.valid_until, until)
                        val openAppIntent = Intent(context, MainActivity::class.java)
                        openAppIntent.action = "travel.ticketless.app.widgets.tickets.OPEN"
                        // Using widgetId as the request code keeps a distinct PendingIntent per
                        // widget. FLAG_UPDATE_CURRENT replaces the stored intent, and
                        // FLAG_IMMUTABLE is required for PendingIntents from Android 12 on.
                        val appOpenIntent = PendingIntent.getActivity(
                            context,
                            widgetId,
                            openAppIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                        views.setOnClickPendingIntent(R.id.tickets_root, appOpenIntent)
                        // From Android 12, the background image alpha and the valid_until alpha
                        // are set to full opacity. RemoteViews invokes these methods by name on
                        // the views.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            views.setInt(R.id.tickets_background, "setImageAlpha", 255)
                            views.setFloat(R.id.valid_until, "setAlpha", 1f)
                        }
                        views.setViewVisibility(R.id.not_applicable, View.GONE)
                        // The message may still read the no-ticket text (TicketsWidgetViews), which
                        // the widget keeps until it is set again.
                        views.setTextViewText(R.id.message, context.getText(R.string.widget_tickets_message))
                        views.setViewVisibility(R.id.message, View.VISIBLE)
                        // A null AppWidgetManager leaves the widget unchanged.
                        AppWidgetManager.getInstance(context)?.updateAppWidget(widgetId, views)
                    } else {
                        // Passing false shows the logged-in message when no usable ticket matches.
                        TicketsWidgetViews.showMessage(context, widgetId, false)
                    }
                } else {
                    TicketsWidgetViews.showMessage(context, widgetId, false)
                }
            }
        } else {
            for (widgetId in appWidgetIds) {
                // Passing true shows the logged-out message on every widget.
                TicketsWidgetViews.showMessage(context, widgetId, true)
            }
        }
    }
}

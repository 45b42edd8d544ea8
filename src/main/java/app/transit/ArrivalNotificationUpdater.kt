/*
 * Fills a NotificationCompat.Builder with the content for one arrival and hands the same builder
 * back. The mode picks the path. Mode 0 goes through applyScheduledContent, which shows scheduled,
 * delayed or stopped text. Any other mode counts the whole minutes until the expected arrival and
 * builds a custom RemoteViews layout with a tinted transit icon. Both paths store the subtitle
 * text in the service's lastArrivalId, so the service keeps the last wording it showed.
 */
package app.transit

import android.graphics.Color
import android.os.Build
import android.widget.RemoteViews
import app.alerts.ui.IconRenderer2
import androidx.core.app.NotificationCompat
import app.util2.expectedArrival
import app.util2.formatClock
import app.util2.formatShortTime
import app.util2.minutesUntil
import app.util2.scheduledArrival
import co.zenbevo.android.lib.transit_api.model.TransitStopArrivalModel
import co.zenbevo.android.lib.transit_api.model.TransitStopServiceStatusType
import travel.ticketless.app.R
import travel.ticketless.app.liveMonitoring.TicketlessLiveMonitoringService
import travel.ticketless.app.ui.icons.TicketlessTransitIcon

/**
 * ArrivalUpdateHandler creates one of these for each matched arrival. It passes mode 0 when the
 * start intent has IS_SCHEDULED set and mode 1 otherwise.
 */
internal class ArrivalNotificationUpdater(
    private val am: TransitStopArrivalModel,
    val svc: TicketlessLiveMonitoringService,
    val mode: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {

        // The argument must be a NotificationCompat.Builder, and any other type makes this cast
        // throw ClassCastException.
        val builder = p1 as NotificationCompat.Builder
        // Mode 0 shows scheduled times; any other mode shows the live countdown view.
        if (mode == 0) {
            return applyScheduledContent(builder)
        }

        val expectedArrivalTime = am.expectedArrival()
        // The result is a whole number of minutes from the response time to the expected arrival,
        // and it drives both the title text and the layout chosen below.
        val state = expectedArrivalTime.minutesUntil(am.responseTime, svc.getSettings(), false)

        val context = svc
        // A count of 0 shows the fixed "now" string. Any other count goes to the plural template
        // as both the quantity and the format argument, so 3 selects the plural form for three and
        // inserts 3.
        val arrivalString = when(val state = state) {
            0 -> context.getString(R.string.live_arrivals_text_now)
            else -> context.resources.getQuantityString(R.plurals.template_minute_span, state, state)
        }
        builder.setContentTitle(arrivalString)
        val arrivalDepartureString = context.getString(R.string.live_arrivals_stop_text, am.lineName, am.destination)
        // The field receives the display text rather than an id, and the scheduled path does the
        // same with its own wording.
        svc.lastArrivalId = arrivalDepartureString
        builder.setSubText(arrivalDepartureString)

        // Both local helpers capture the minute count and arrivalString from the enclosing call,
        // so they only work inside it.
        fun createRemoteView(): RemoteViews {
            val packageName = context.packageName
            // One layout per remaining minute from 0 to 9, a shared one otherwise
            val layout = when (state) {
                0 -> 2131558783
                1 -> 2131558791
                2 -> 2131558790
                3 -> 2131558789
                4 -> 2131558788
                5 -> 2131558787
                6 -> 2131558786
                7 -> 2131558785
                8 -> 2131558784
                9 -> 2131558782
                else -> 2131558781
            }
            // The text view in whichever layout was chosen gets the same arrivalString as the
            // notification title.
            val remoteViews = RemoteViews(packageName, layout)
            return remoteViews.also {
                it.setTextViewText(2131363358, arrivalString)
            }
        }

        fun updateCustomRemoteView(remoteViews: RemoteViews): RemoteViews {
            // tint icon
            val theme = svc.iconTheme
            // The icon comes from the TRANSIT_ICON_TYPE extra that
            // ForegroundArrivalsTracker.startTracking puts into the start intent. API 33 and later
            // use the typed overload, while older releases use the untyped one. A missing intent,
            // a missing extra or a value of another type all fall back to Bus.
            val transitIcon = svc.startIntent?.let { intent ->

                (
                        when (Build.VERSION.SDK_INT >= 33) {
                            true -> intent.getSerializableExtra("TRANSIT_ICON_TYPE", TicketlessTransitIcon::class.java)
                            else -> intent.getSerializableExtra("TRANSIT_ICON_TYPE")
                        }
                        )
            } as? TicketlessTransitIcon ?: TicketlessTransitIcon.Bus
            val defaultColor = context.getColor(R.color.live_arrivals_notification_icon_grey_color)
            val overrideColor = am.routeColor

            val drawable = IconRenderer2.render(theme, transitIcon,
                overrideColor, 90.0, null, context)

            remoteViews.setImageViewBitmap(2131362577,
                drawable)
            // The route color string is parsed here. A null value, or one that Color.parseColor
            // rejects with IllegalArgumentException, falls back to the grey resource color, and
            // the single result tints one view and fills the background of another.
            val c = overrideColor?.let {
                try {
                    Color.parseColor(overrideColor)
                } catch (e: IllegalArgumentException) {
                    null
                }
            } ?: defaultColor
            remoteViews.setInt(2131362576, "setColorFilter", c)
            remoteViews.setInt(2131362575, "setBackgroundColor", c)
            return remoteViews
        }

        // The layout is created first and tinted second. DecoratedCustomViewStyle keeps the
        // system's standard header around the custom content.
        builder.setCustomContentView(updateCustomRemoteView(createRemoteView()))
        builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
        return builder
    }

    /**
     * The title depends on the service status. Stopped marks alertShown on the service and shows a
     * fixed string. Delayed shows the expected arrival as a clock time. Every other status, null
     * included, puts the scheduled short time into a template.
     */
    private fun applyScheduledContent(arrivalNotification: NotificationCompat.Builder): NotificationCompat.Builder {
        val m = am

        val arrivalString = when (m.serviceStatus?.status) {
            TransitStopServiceStatusType.Stopped -> {
                svc.alertShown = true
                svc.getString(2132018474)
            }
            TransitStopServiceStatusType.Delayed ->
                m.expectedArrival().formatClock(svc)
            else -> {
                val shortTime = m.scheduledArrival().formatShortTime()
                svc.getString(2132018030, shortTime)
            }
        }

        arrivalNotification.setContentTitle(arrivalString)

        // This is false when there is no start intent or no IS_DEPARTURE extra. Each of the two
        // templates is filled with the scheduled short time and the destination.
        val isDeparture = svc.startIntent?.getBooleanExtra("IS_DEPARTURE", false) ?: false
        val shortTime = m.scheduledArrival().formatShortTime()
        val line = if (isDeparture) {
            2132018039
        } else {
            2132018038
        }
        val arrivalDepartureString = svc.getString(line, shortTime, m.destination)
        svc.lastArrivalId = arrivalDepartureString
        arrivalNotification.setSubText(arrivalDepartureString)

        // The line name becomes the body text on this path only, and the live countdown path
        // leaves the content text unset.
        val line1 = m.lineName
        arrivalNotification.setContentText(line1)

        return arrivalNotification
    }
}

/*
 * A single function object whose `kind` picks what it does with its argument. Kind 0 turns a route
 * into its line name, with the destination added when `flag` is set. Kind 1 fills a notification
 * builder from the live-monitoring service, and `flag` switches to the waiting-for-GPS text. Any
 * other kind puts a stop-calls payload and `flag`, as the stop-selection switch, into an Intent.
 * `captured` must match the kind, or the casts throw.
 */
package app.ticket.display

import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import co.zenbevo.android.lib.transit_api.model.TransitStopRouteModel
import travel.ticketless.app.R
import travel.ticketless.app.activities.stopCalls.StopCallsContract
import travel.ticketless.app.liveMonitoring.TicketlessLiveMonitoringService

class TicketActionFunction(
  val kind: Int,
  val captured: Any?,
  val flag: Boolean
) : (Any?) -> Any? {
  /**
   * Always builds kind 0. Here `shortName` is the Context that formats the string.
   */
  constructor(shortName: Context?, includeDestination: Boolean) : this(
    0, shortName,
    includeDestination
  )

  override fun invoke(p1: Any?): Any? {
    when (kind) {
      0 -> {
        val line = p1 as TransitStopRouteModel
        // With `flag` off, or no destination, only the bare line name is returned.
        val destination = if (flag) line.destination else null
        val lineName = line.name
        val shortName = captured as Context
        return if (destination != null) {
          shortName.getString(R.string.liveMonitoringNotificationLineDestination, lineName, destination)
        } else lineName
      }

      1 -> {
        val builder = p1 as NotificationCompat.Builder
        val res = if (flag) R.string.trackerNotificationWaitingForGps else {
          R.string.trackerNotification
        }
        val service = captured as TicketlessLiveMonitoringService
        builder.setContentTitle(service.getString(res))
        val intent = service.startIntent
        // The custom view is added only when there is no start intent, or it lacks a true
        // IS_SCHEDULED extra.
        if (intent == null || !intent.getBooleanExtra("IS_SCHEDULED", false)) {
          val contentView = RemoteViews(service.packageName, R.layout.ticketless_layout_notification)
          contentView.setInt(R.id.statusIcon, "setColorFilter", service.getColor(R.color.ticketlessColorAccent))
          val text = if (flag) R.string.trackerNotificationWaitingForGps else {
            R.string.trackerNotification
          }
          contentView.setTextViewText(R.id.statusText, service.getString(text))
          builder.setCustomContentView(contentView)
          builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
        }
        // The subtext stays unset while `lastArrivalId` is null.
        val iconUrl = service.lastArrivalId
        if (iconUrl != null) {
          builder.setSubText(iconUrl)
        }
        return builder
      }
    }
    // Every kind other than 0 and 1 ends up here and returns Unit.
    val intent = p1 as Intent
    intent.putExtra(
      "key_stop_calls_payload",
      captured as StopCallsContract.Payload
    )
    intent.putExtra(
      "key_disable_stop_selection",
      flag
    )
    return Unit
  }
}

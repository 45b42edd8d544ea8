/*
 * Maps Rx values by mode, with one shared instance per mode in the companion. Mode 0 collects
 * per-ticket notification tags from WorkInfo entries. Mode 1 keeps tickets with the local
 * repurchase capability. Mode 2 yields a worker success result.
 */
package app.geo

import app.alerts.ui.hasCapability
import app.tickets.state.TicketFilter
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import io.reactivex.rxjava3.functions.Function

class TicketNotificationMappers(private val mode: Int) : Function<Any, Any> {

	override fun apply(arg: Any): Any {
		return when (mode) {
			0 -> {
				val subscriptions = arg as List<WorkInfo>
				subscriptions
					.mapNotNull { screen ->
						val tags = screen.tags
						// The trailing underscore skips the shared ticket_notification tag and
						// keeps the per-ticket one; work entries without such a tag are dropped.
						val workTag = tags.firstOrNull { tag -> tag.startsWith("ticket_notification_") }
						workTag
					}
					.toSet()
			}
			1 -> {
				val filter = arg as TicketFilter
				filter.tickets.filter { ticket -> ticket.hasCapability("localRepurchaseNotification") }
			}
			else -> {
				arg as Unit
				// Mode 2 accepts only Unit and always yields a new success result.
				ListenableWorker.Result.Success()
			}
		}
	}

	companion object {
		@JvmField
		val TAG_EXTRACTOR = TicketNotificationMappers(0)
		@JvmField
		val LOCAL_REPURCHASE_FILTER = TicketNotificationMappers(1)
		@JvmField
		val EMPTY_SOURCE = TicketNotificationMappers(2)
	}
}

/*
 * Mode 0 reports a Throwable to crash reporting, and any other mode brings scheduled ticket-expiry
 * notifications in WorkManager in line with the current tickets. That sync takes a pair of tickets
 * and earlier work tags, the shape FilteredStopHeap builds in mode 0. It enqueues one unique job
 * per ticket that still has a future notification time. It then passes each older tag it did not
 * produce to forTag.
 */
package app.geo

import app.prefs.PreferencesProvider
import app.util2.zonedDateTimeNow
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.forTag
import co.zenbevo.android.lib.firebase_utx.crashlytics.CrashReporting
import co.zenbevo.android.lib.logging.logDebug
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Single
import kotlin.Pair
import travel.ticketless.app.utils.tickets.notifications.TicketlessTicketNotificationWorker

class TicketNotificationHandler(deps: NotificationDeps, private val mode: Int) : (Any?)->Unit {

	private val deps = deps

	/** The account service whose first account starts the load of its tickets at start-up. */
	val accountService get() = deps.accountService

	val compositeDisposable get() = deps.compositeDisposable

	/** Loads (and stores) the tickets of the signed-in [account] once. */
	@Suppress("UNUSED_PARAMETER")
	fun loadTickets(account: Any?): Single<Any> = (deps.ticketsProvider as app.di.definitions.RouteRepositoryImpl).loadTickets()

	fun onTicketsLoaded(result: Any) = logDebug { "Tickets loaded at start: $result" }

	/**
	 * Builds a mode 0 handler on the same deps so the error goes through the crash reporting
	 * branch.
	 */
	fun onTicketsError(error: Throwable) = TicketNotificationHandler(deps, 0).invoke(error)

	override fun invoke(arg: Any?) {
		val deps = deps
		when (mode) {
			0 -> CrashReporting.reportError(deps.context, arg as Throwable, false)
			else -> {
				val (localTickets, oldWorkTags) = arg as Pair<List<TicketModel>, Set<String>>
				// Example: expiry at 14:30 with a minute of day of 540 gives 09:00 on the previous
				// day in the clock zone; an expired ticket, or one whose notification time has
				// already passed, yields null and gets no job.
				val newWorkTags = localTickets.mapNotNull { ticket ->
					val expiry = ticket.expiry
					// Notify on the day before expiry, at the configured minute of that day
					val notificationTimeMaybe = expiry
						?.takeIf { !it.isBefore(deps.clock.zonedDateTimeNow()) }
						?.let { time -> time
							.withZoneSameInstant(deps.clock.zone)
							.minusDays(1)
							.truncatedTo(ChronoUnit.DAYS)
							.plusMinutes((deps.clientConfig as PreferencesProvider).preferences().notificationMinuteOfDay().toLong())
						}
						?.takeIf { time -> time.isAfter(deps.clock.zonedDateTimeNow()) }
					val workTag = notificationTimeMaybe?.let { time ->
						val ticketId = ticket.ticketId
						val tag = "ticket_notification_$ticketId"
						val worker: WorkManager = WorkManagerImpl
							.getInstance(deps.context)
						val data = Data.Builder()
							.apply { putString("ticket_id", ticketId) }
							.build()
						// The initial delay counts whole minutes from now to the notification
						// time, dropping any partial minute.
						val workRequest = OneTimeWorkRequest.Builder(TicketlessTicketNotificationWorker::class.java)
							.setInputData(data)
							.setInitialDelay(ChronoUnit.MINUTES.between(deps.clock.zonedDateTimeNow(), time), TimeUnit.MINUTES)
							.addTag("ticket_notification")
							.addTag(tag)
							.build()
						// REPLACE on the per-ticket tag means a later pass replaces the pending
						// job for that ticket instead of adding a second one.
						worker.enqueueUniqueWork(tag, ExistingWorkPolicy.REPLACE, workRequest)
						tag
					}
					workTag
				}
				.toSet()
				// Tags scheduled earlier that this pass did not produce, such as for expired or
				// dropped tickets, are cancelled by tag.
				val tagsToRemove = oldWorkTags - newWorkTags
				// Set difference example: old tags {A, B} and new tags {B, C} leave only A to pass
				// to forTag.
				tagsToRemove.forEach { tag ->
					forTag(tag, WorkManagerImpl.getInstance(deps.context))
				}
			}
		}
	}
}

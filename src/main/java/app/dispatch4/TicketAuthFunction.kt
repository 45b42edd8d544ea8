/*
 * Serves as an RxJava Function for the owning TicketRepository, with kind choosing one of three
 * jobs. Kind 0 reacts to a sign-in flag by scheduling or stopping background ticket refresh, and
 * returns a Completable in both cases. Kind 1 turns a loading outcome into a network fetch and
 * passes any other outcome through unchanged. Other kinds stamp a ticket list with the current
 * time.
 */
package app.dispatch4

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.WorkManager
import app.actions.TicketAuthRunnable
import app.alerts.ui.ClassUtils
import app.result.BasketResult.LoadingState
import app.result.BasketResult.Outcome
import app.util2.ClockAndCurveUtils
import co.zenbevo.android.lib.models_common.tickets.TicketListModel
import co.zenbevo.android.lib.tickets_api.impl.ZenbeVoTicketWorker
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.completable.CompletableEmpty
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction

class TicketAuthFunction(@JvmField val owner: TicketRepository, @JvmField val kind: Int) : Function<Any, Any> {

    override fun apply(value: Any): Any {
        when (kind) {
            0 -> {
                return when (value as Boolean) {
                    true -> {
                        logDebug(ClassUtils.classOf(this.owner), "== User signed in. Setting up ticket sync.")
                        // ticketsFeed must be a TicketRefreshWorker here, or the cast throws
                        // ClassCastException.
                        val v0 = this.owner.ticketsFeed as TicketRefreshWorker
                        val v3 = v0.buildWorkRequest(ZenbeVoTicketWorker::class, null)
                        // When there is no work request, nothing is scheduled, but the result is
                        // still an empty Completable.
                        if (v3 != null) {
                            logDebug(TicketRefreshWorker::class.java, "Starting ticket refresh")
                            // The unique name together with the UPDATE policy keeps a single
                            // periodic job, so a repeated sign-in updates that job instead of
                            // adding a second one.
                            WorkManager.getInstance(v0.appContext).enqueueUniquePeriodicWork("tickets_background_refresh", ExistingPeriodicWorkPolicy.UPDATE, v3)
                        }
                        CompletableEmpty.INSTANCE
                    }
                    false -> {
                        logDebug(ClassUtils.classOf(this.owner), "== User signed out. Clear ticket list. Stop all work.")
                        (this.owner.ticketsFeed as TicketRefreshWorker).stopRefresh()
                        // Refresh stops right away, but the runnable runs only once the returned
                        // Completable is subscribed.
                        CompletableFromAction(TicketAuthRunnable(1, this.owner))
                    }
                }
            }
            1 -> {
                val v2 = value as Outcome
                return if (v2 is LoadingState<*>) {
                    logDebug(ClassUtils.classOf(this.owner), "=== Fetching tickets from network once in background...")
                    TicketRepository.observeTickets(this.owner)
                } else {
                    Observable.just(v2)
                }
            }
            else -> {
                // copy keeps the list contents and replaces only the timestamp, which is read from
                // the owner's clock.
                return (value as TicketListModel).copy(timestamp = ClockAndCurveUtils.zonedDateTimeNow(this.owner.clock))
            }
        }
    }
}

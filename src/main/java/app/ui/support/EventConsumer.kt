/*
 * Routes each value from an RxJava stream to one of ten handlers chosen by kind, casting target,
 * and in most cases value, to the type that handler expects; a mismatched pair fails with a
 * ClassCastException. Handlers report errors to crash reporting or the logger, push new state into
 * subjects and stores, start a purchase, show a dialog, stop session workers, or refresh
 * reservations. kind is fixed at construction, so one instance always runs the same handler.
 */
package app.ui.support

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.forName
import app.agency.AgencyUtils
import app.alerts.ui.ClassUtils
import confirmation.ReservationListViewModel
import app.dialog.DialogManagerImpl
import app.logging.LogMessage
import app.logging.Logger2
import app.payment2.PaymentMethodsViewModel
import analytics.events.PointsPromptController
import analytics.events.ReservationEvent
import app.reserve2.ReserveViewModel
import app.security2.ClockDriftModel
import app.security2.StateSerializer
import app.sessions.cache.SessionWorkScheduler
import app.store.StoreRegistry
import app.outcome.AlertsLoading
import app.outcome.Outcome
import app.util2.ModelVisitor
import app.util2.ResultUtils
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.firebase_utx.crashlytics.CrashReporting
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.passenger_events.impl.ZenbeVoPassengerEventWorker
import co.zenbevo.android.lib.payment.stripe.card.StripeCardAddActivity
import co.zenbevo.android.lib.persistence.store.StoreManager
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentDefinitionModel
import co.zenbevo.android.lib.security.impl.SecurityManager
import co.zenbevo.android.lib.security.impl.ZenbeVoTamperManager
import co.zenbevo.android.lib.security.model.TamperStateModel
import co.zenbevo.android.lib.sessions_api.impl.SessionWorkCoordinator
import co.zenbevo.android.lib.ui.datepicker.mode.DatePickerMode
import co.zenbevo.android.lib.ui.datepicker.mode.RangeDateMode
import co.zenbevo.android.lib.ui.datepicker.mode.SingleDateMode
import errors.ErrorReporter
import io.reactivex.rxjava3.functions.Consumer
import java.util.Date
import java.util.Optional
import travel.ticketless.app.R
import app.userdetails.AuthRequired
import travel.ticketless.app.activities.userDetails.UserDetailsActivity
import travel.ticketless.app.activities.vault.definitions.RalteNoFragment

class EventConsumer(val kind: Int, val target: Any) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                val outcome = value as Outcome<*>
                // Only a non-null throwable from the outcome is reported, flagged with false; an
                // outcome without one sends nothing.
                val error = ResultUtils.getThrowable(outcome)
                if (error != null) {
                    CrashReporting.reportError((target as ErrorReporter).crashlytics, error, false)
                }
            }
            1 -> {
                val error = value as Throwable
                val callerClass = ClassUtils.classOf(target as ZenbeVoPassengerEventWorker)
                val logLevel = LogLevel.ERROR
                // The stack frame and message are only built when error logging is enabled.
                if (Logger2.isEnabled(logLevel)) {
                    val elements = AgencyUtils.currentStackTrace("stackTrace")
                    var element: StackTraceElement? = null
                    // Frame 4 is taken as the caller, or the last frame when there are four or
                    // fewer: 3 frames give index 2, 10 frames give index 4, and no frames leave it
                    // null.
                    if (elements.isNotEmpty()) {
                        element = if (elements.size <= 4) {
                            elements[elements.size - 1]
                        } else {
                            elements[4]
                        }
                    }
                    // If formatting yields null, the logged message is the text null.
                    val message = AgencyUtils.formatError("=== Unable to process event -> ", error)?.toString() ?: "null"
                    val date = Date()
                    val id = Thread.currentThread().id
                    val name = Thread.currentThread().name
                    // With no frame, the method is logged as n/a and the line as -1.
                    val methodName = element?.methodName ?: "n/a"
                    val number = element?.lineNumber ?: -1
                    Logger2.log(LogMessage(message, logLevel, date, id, name, null, null, callerClass, methodName, number))
                }
            }
            // The value is ignored; every event posts AuthRequired to the account deletion state.
            2 -> {
                (target as UserDetailsActivity).viewModel.deleteAccountState.postValue(AuthRequired)
            }
            3 -> {
                val model = value as ClockDriftModel
                val b = target as SecurityManager
                // Subscribers get the new drift model before it is written to the user store under
                // clock_drift_model.
                b.subject.onNext(model)
                b.userStore.put("clock_drift_model", model, StateSerializer.clockDriftSerializer)
                return
            }
            4 -> {
                val model4 = value as TamperStateModel
                val d2 = target as ZenbeVoTamperManager
                // Unlike case 3, the tamper state is stored first and only then emitted to the
                // state subject.
                d2.userStore().put("tamper_state_key", model4, StateSerializer.tamperStateSerializer)
                d2.stateSubject.onNext(model4)
            }
            5 -> {
                val model2 = value as PaymentDefinitionModel
                val ralteNoFragment = target as RalteNoFragment
                // The definition is saved on the fragment before the purchase call, which receives
                // null as its second argument.
                ralteNoFragment.paymentDefinition = model2
                ralteNoFragment.viewModel.purchase(model2, null)
            }

            6 -> {
                val datePickerMode = value as DatePickerMode<*>
                val reserveViewModel = target as ReserveViewModel
                // Only a complete selection emits a value; an incomplete one, or one missing its
                // date, emits Optional.empty(), and a mode that is neither single nor range emits
                // nothing.
                if (datePickerMode is SingleDateMode) {
                    val single = datePickerMode.takeIf { it.isComplete() }
                    if (single != null) {
                        val selectedDate = single.selectedDate
                        if (selectedDate != null) {
                            // A single date is sent as a pair whose second element is null, and
                            // the return skips the empty emission below.
                            reserveViewModel.timesSubject.onNext(Optional.of(Pair(selectedDate, null)))
                            return
                        }
                    }
                    reserveViewModel.timesSubject.onNext(Optional.empty())
                } else if (datePickerMode is RangeDateMode) {
                    val range = datePickerMode.takeIf { it.isComplete() }
                    if (range != null) {
                        // A null pair from a complete range also falls through to the empty
                        // emission.
                        val pair = range.toPair()
                        if (pair != null) {
                            reserveViewModel.timesSubject.onNext(Optional.of(pair))
                            return
                        }
                    }
                    reserveViewModel.timesSubject.onNext(Optional.empty())
                }
            }
            7 -> {
                // The value is ignored; each event shows the add-card progress dialog with its
                // localized message through the activity's fragment host.
                val stripeCardAddActivity = target as StripeCardAddActivity
                (stripeCardAddActivity.fragmentHost as DialogManagerImpl).showDialog(DialogKind.Progress("dialog:add_card_progress", stripeCardAddActivity.getString(R.string.add_stripe_card_dialog_message), null))
            }
            8 -> {
                val sessionCache = target as SessionWorkCoordinator
                val workerManager = sessionCache.refresher as SessionWorkScheduler
                val logLevel = LogLevel.DEBUG
                if (Logger2.isEnabled(logLevel)) {
                    // Uses the same frame choice as case 1, logging under SessionWorkScheduler
                    // only when debug logging is enabled.
                    val elements = AgencyUtils.currentStackTrace("stackTrace")
                    var element: StackTraceElement? = null
                    if (elements.isNotEmpty()) {
                        element = if (elements.size <= 4) {
                            elements[elements.size - 1]
                        } else {
                            elements[4]
                        }
                    }
                    val date = Date()
                    val id = Thread.currentThread().id
                    val name = Thread.currentThread().name
                    val methodName = element?.methodName ?: "n/a"
                    val number = element?.lineNumber ?: -1
                    Logger2.log(LogMessage("Stopping all session workers", logLevel, date, id, name, null, null, SessionWorkScheduler::class.java, methodName, number))
                }
                // For each stored session work name, forName is called with its value and the
                // WorkManager instance, and the store's hash preference for its tag is set to
                // null.
                val iterator = workerManager.sessionWorkNames.entries.iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    val workManager = WorkManagerImpl.getInstance(workerManager.context)
                    forName(entry.value as String, workManager)
                    // The tag joins the key's type with _session_worker, so a type of bus gives
                    // bus_session_worker and the preference key worker_bus_session_worker_hash.
                    val tag = "${entry.key.type}${"_session_worker"}"
                    Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                    val storeType = StoreManager.StoreType.GLOBAL
                    with(ModelVisitor) { (workerManager.config as StoreRegistry).getStore(storeType).setIntPreference("worker_${tag}${"_hash"}", null) }
                }
                // Once every entry is handled, an empty map is emitted as the current set of
                // workers.
                sessionCache.workersSubject.onNext(emptyMap())
            }
            else -> {
                val outcome = value as Outcome<*>
                // Only an AlertsLoading outcome refreshes the reservation store and passes the
                // reservation event to the points prompt; other outcomes are ignored.
                if (outcome is AlertsLoading<*>) {
                    val reservationListViewModel = target as ReservationListViewModel
                    reservationListViewModel.store.refresh()
                    val event = ReservationEvent.INSTANCE
                    (reservationListViewModel.coupling as PointsPromptController).onPointsAwarded(event)
                }
            }
        }
    }
}
